/*
 * A GEF graphical editor that shows a DiagramModel, with no palette and with saving turned off.
 * The constructor installs the edit domain and keeps the model and selection synchronizer. The
 * viewer is set up in configureGraphicalViewer and filled in initializeGraphicalViewer.
 * createActions registers the argument and return-type actions as selection actions, and
 * selectionChanged refreshes them when this editor is the active page. A single Popup on the
 * viewer's shell is shared through getPopup and getPopupFor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.KeyHandler;
import org.eclipse.gef.KeyStroke;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.WorkbenchPartAction;
import org.eclipse.gef.ui.parts.GraphicalEditor;
import org.eclipse.gef.ui.parts.SelectionSynchronizer;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.actions.ActionFactory;

public class ActionSourceEditor extends GraphicalEditor
{
	/**
	 * Handed back by getSelectionSynchronizer, so this viewer's selection is kept in step with the
	 * other viewers registered with the same synchronizer.
	 */
	private ViewerSynchronizer synchronizer;

	private DiagramModel model;

	/**
	 * The one popup reused by getPopup and getPopupFor; it is replaced only when it is missing or
	 * has been closed.
	 */
	private Popup popup;
	/**
	 * Built lazily by getKeyHandler and used as the parent of the viewer's EditorKeyHandler.
	 */
	private KeyHandler keyHandler;
	public static boolean controlFlag;

	public ActionSourceEditor(DiagramModel diagramModel, ViewerSynchronizer synchronizer)
	{
		// Set first because flushCommands and the inherited command handling read the command
		// stack through this domain.
		this.setEditDomain(new DiagramEditDomain(this));
		this.model = diagramModel;
		this.synchronizer = synchronizer;
	}

	public void markDirty()
	{
		// Firing PROP_DIRTY makes the workbench ask isDirty again and redraw the editor's dirty
		// marker.
		firePropertyChange(IEditorPart.PROP_DIRTY);
	}

	public void flushCommands()
	{
		// Flushing drops every undo and redo entry, so earlier commands can no longer be undone.
		this.getEditDomain().getCommandStack().flush();
	}

	@Override
	public boolean isSaveAsAllowed()
	{
		return false;
	}

	@Override
	public void doSave(IProgressMonitor monitor)
	{
	}

	@Override
	public void doSaveAs()
	{
	}

	protected PaletteRoot createPalette()
	{
		return null;
	}

	@Override
	public void initializeGraphicalViewer()
	{
		// The model is passed to the DiagramEditPartFactory set in configureGraphicalViewer, which
		// builds the top content edit part from it.
		getGraphicalViewer().setContents(this.model);
	}

	@Override
	public void configureGraphicalViewer()
	{
		super.configureGraphicalViewer();
		GraphicalViewer viewer = getGraphicalViewer();
		viewer.setRootEditPart(new ScalableFreeformRootEditPart());
		viewer.setEditPartFactory(new DiagramEditPartFactory());

		// EditorKeyHandler sees keys first. Keys it does not handle go to the parent from
		// getKeyHandler, which maps Delete to the delete action.
		viewer.setKeyHandler((new EditorKeyHandler(this, viewer)).setParent(getKeyHandler()));

		DiagramContextMenuProvider menuProvider = new DiagramContextMenuProvider(getGraphicalViewer(), getActionRegistry());
		getGraphicalViewer().setContextMenu(menuProvider);
	}

	protected KeyHandler getKeyHandler()
	{
		if (!controlFlag)
		{
			if (keyHandler == null)
			{
				keyHandler = new KeyHandler();

				// The delete action is enabled by hand because createActions takes it out of the
				// selection actions, so selection changes no longer update its state.
				IAction action = getActionRegistry().getAction(ActionFactory.DELETE.getId());
				action.setEnabled(true);
				keyHandler.put(KeyStroke.getPressed(SWT.DEL, SWT.DEL, SWT.NONE), action);
			}
		}
		return keyHandler;
	}

	@Override
	public void selectionChanged(IWorkbenchPart part, ISelection selection)
	{
		boolean flag = controlFlag;
		// only respond while this editor is the active page of a UMLDiagramEditor
		if (!flag && !(part instanceof UMLDiagramEditor))
		{
			return;
		}
		UMLDiagramEditor editor = (UMLDiagramEditor) part;
		if (!flag && !this.equals(editor.getActiveEditor()))
		{
			return;
		}
		// Only the ids in getSelectionActions are refreshed: the remove-arguments, add-arguments
		// and add-return-type actions, plus any added by the superclass apart from delete.
		updateActions(getSelectionActions());
	}

	@Override
	protected SelectionSynchronizer getSelectionSynchronizer()
	{
		return this.synchronizer;
	}

	public WorkbenchPartAction getAction(ActionFactory factory)
	{
		return (WorkbenchPartAction) getActionRegistry().getAction(factory.getId());
	}

	public ElementEditPart[] getSelectedParts()
	{
		boolean flag = controlFlag;
		// Before the viewer is created this is null, and an empty array is returned instead of
		// failing.
		GraphicalViewer viewer = getGraphicalViewer();
		if (!flag && viewer == null)
		{
			return new ElementEditPart[0];
		}

		List selected = getGraphicalViewer().getSelectedEditParts();
		List<ElementEditPart> parts = new ArrayList();
		for (int i = 0; i < selected.size(); i++)
		{
			if (flag)
			{
				break;
			}
			Object part = selected.get(i);
			// Selected parts of other edit-part types are skipped; the result keeps the viewer's
			// selection order.
			if (part instanceof ElementEditPart)
			{
				parts.add((ElementEditPart) part);
			}
		}
		return parts.toArray(new ElementEditPart[] {});
	}

	@Override
	protected void createActions()
	{
		boolean flag = controlFlag;
		super.createActions();

		ActionRegistry registry = getActionRegistry();

		// Removing delete from the selection actions stops updateActions from disabling it, and
		// getKeyHandler keeps it enabled.
		getSelectionActions().remove(ActionFactory.DELETE.getId());

		IAction action = new RemoveArgumentsAction(this);
		registry.registerAction(action);
		getSelectionActions().add(action.getId());

		action = new AddArgumentsAction(this);
		registry.registerAction(action);
		getSelectionActions().add(action.getId());

		action = new AddReturnTypeAction(this);
		registry.registerAction(action);
		getSelectionActions().add(action.getId());

		action = new EditAsTextAction(this);
		// Registered but not added to the selection actions, so selection changes do not update
		// its enabled state.
		registry.registerAction(action);

		if (flag) FlagHolder.controlFlag = !FlagHolder.controlFlag;
	}

	public Popup getPopup(boolean existingOnly)
	{
		if (controlFlag)
		{
			if (existingOnly && popup != null)
			{
				return popup;
			}
			popup = new Popup(this.getGraphicalViewer().getControl().getShell());
			return popup;
		}
		// With existingOnly set, this returns the open popup or null. Otherwise it returns the
		// open popup, or creates a new one on the viewer control's shell, which needs the viewer
		// to exist.
		if (existingOnly && popup == null)
		{
			return null;
		}
		else if (existingOnly && popup.isClosed())
		{
			return null;
		}
		else if (popup == null || popup.isClosed())
		{
			popup = new Popup(this.getGraphicalViewer().getControl().getShell());
			return popup;
		}
		else
		{
			return popup;
		}
	}

	public Popup getPopupFor(String name)
	{
		if (controlFlag)
		{
			if (popup != null)
			{
				return popup;
			}
			popup = new Popup(this.getGraphicalViewer().getControl().getShell());
			return popup;
		}
		// A new popup is created when none is open. A null name returns the open popup, and a name
		// equal to the open popup's getName gives null.
		if (popup == null || popup.isClosed())
		{
			popup = new Popup(this.getGraphicalViewer().getControl().getShell());
			return popup;
		}
		else
		{
			if (name == null)
			{
				// return existing
				return popup;
			}
			else if (name.equals(popup.getName()))
			{
				return null;
			}
			else
			{
				return popup;
			}
		}
	}
}

package unnamed;

import com.evvelix.aspect.CallSignature;

import java.util.ArrayList;
import java.util.Arrays;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.MultiPageEditorPart;

/**
 * The editor of a trace file: the sequence diagram of the trace, on a page
 * with the heads of the lifelines and on a page without them. Opening a trace
 * spends one use of the plug-in's usage limit; a trace that is not in its
 * project's database yet is imported first.
 */
public class UMLDiagramEditor extends MultiPageEditorPart {

	/** The diagram of the trace */
	protected DiagramModel diagram;

	// Keeps the selections of the two pages alike
	private ViewerSynchronizer synchronizer = new ViewerSynchronizer();

	// Refreshes the diagram when the file changes
	private IResourceChangeListener fileListener = new IResourceChangeListener() {
		public void resourceChanged(IResourceChangeEvent event) {
			IResourceDelta delta = event.getDelta();
			if (delta != null)
				delta = delta.findMember(((IFileEditorInput) getEditorInput()).getFile().getFullPath());
			if (delta == null || (delta.getFlags() & IResourceDelta.CONTENT) == 0)
				return;
			getSite().getShell().getDisplay().asyncExec(new Runnable() {
				public void run() {
					try {
						refreshDiagram();
					} catch (Exception e) {
						UMLDiagramPlugin.getDefault().log(IStatus.ERROR, 0, e.getMessage(), e);
					}
				}
			});
		}
	};

	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		if (!(input instanceof IFileEditorInput))
			throw new PartInitException("Not a file: " + input.getName());
		super.init(site, input);
		setPartName(input.getName());
		if (!UsageLimitChecker.consumeUsage(site.getShell(), 1))
			throw new PartInitException(PluginConstants.limitMessage);
		UMLDiagramPlugin.getDefault().saveUsage();
		try {
			diagram = openTrace(((IFileEditorInput) input).getFile(), site.getShell());
		} catch (Exception e) {
			throw new PartInitException(new Status(IStatus.ERROR, UMLDiagramPlugin.PLUGIN_ID, 0,
					String.valueOf(e.getMessage()), e));
		}
		ResourcesPlugin.getWorkspace().addResourceChangeListener(fileListener, IResourceChangeEvent.POST_CHANGE);
	}

	/**
	 * Imports the trace into its project's database unless it is there, then
	 * loads its diagram. The database is named after the project and kept in
	 * the project's folder; the trace is named by its path "/project/...".
	 */
	private DiagramModel openTrace(IFile file, Shell shell) throws Exception {
		IProject project = file.getProject();
		String sourcePath = project.getLocation().toOSString();
		String traceName = file.getFullPath().toString();
		TraceReader reader = new TraceReader(sourcePath);
		if (!reader.contains(project.getName(), traceName)) {
			// the size in megabytes: a large trace tells in its task that it takes a while
			int size = (int) (file.getLocation().toFile().length() >> 20);
			new ProgressMonitorDialog(shell).run(true, true,
					new TraceInsertOperation(this, size, sourcePath, traceName, project.getName(), file));
			if (!reader.contains(project.getName(), traceName))
				throw new Exception("The trace " + traceName + " was not imported.");
		}
		DiagramModel model = new DiagramModel(project.getName(), sourcePath, traceName);
		model.reload();
		return model;
	}

	protected void createPages() {
		try {
			setPageText(addPage(new StringActionSourceEditor(diagram, synchronizer), getEditorInput()), "Sequence Diagram");
			setPageText(addPage(new ActionSourceEditor(diagram, synchronizer), getEditorInput()), "Calls");
		} catch (PartInitException e) {
			ErrorDialog.openError(getSite().getShell(), null, null, e.getStatus());
		}
	}

	public void dispose() {
		ResourcesPlugin.getWorkspace().removeResourceChangeListener(fileListener);
		super.dispose();
	}

	/**
	 * Brings the diagram up to date when its file changed.
	 */
	void refreshDiagram() throws Exception {
		diagram.refresh();
	}

	/** The page shown */
	public IEditorPart getActiveEditor() {
		return super.getActiveEditor();
	}

	/**
	 * Selects the lifeline of a class.
	 */
	public void selectClass(String className) {
		DiagramNode[] nodes = diagram.getNodes(false);
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i].getName().equals(className)) {
				select(nodes[i]);
				return;
			}
		}
	}

	/**
	 * Selects the first call of a method of a class.
	 */
	public void selectMethod(String className, String methodName, String[] parameterTypes) {
		ArrayList connections = diagram.getConnections();
		for (int i = 0; i < connections.size(); i++) {
			Connection c = (Connection) connections.get(i);
			CallSignature s = c.getJoinPoint().getCallSignature();
			if (!c.isReturn() && c.getTarget().getName().equals(className) && s.getName().equals(methodName)
					&& Arrays.equals(s.getParamTypeNames(), parameterTypes)) {
				select(c);
				return;
			}
		}
	}

	// Selects and shows the edit part of an element of the diagram on the page shown
	private void select(Object element) {
		ISelectionProvider provider = getActiveEditor().getSite().getSelectionProvider();
		if (!(provider instanceof GraphicalViewer))
			return;
		GraphicalViewer viewer = (GraphicalViewer) provider;
		EditPart part = (EditPart) viewer.getEditPartRegistry().get(element);
		if (part != null) {
			viewer.select(part);
			viewer.reveal(part);
		}
	}

	public void doSave(IProgressMonitor monitor) {
	}

	public void doSaveAs() {
	}

	public boolean isSaveAsAllowed() {
		return false;
	}
}

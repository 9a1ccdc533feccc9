package unnamed;

import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.part.MultiPageEditorActionBarContributor;

/**
 * Manages the installation/deinstallation of global actions for multi-page
 * editors. Responsible for the redirection of global actions to the active
 * editor. Multi-page contributor replaces the contributors for the individual
 * editors in the multi-page editor.
 */

public class UMLDiagramEditorContributor extends MultiPageEditorActionBarContributor {

	/**
	 * Creates a multi-page contributor.
	 */
	public UMLDiagramEditorContributor() {
		super();
	}

	/**
	 * @see org.eclipse.ui.part.MultiPageEditorActionBarContributor#setActivePage(IEditorPart)
	 */
	public void setActivePage(IEditorPart part) {
		IToolBarManager toolBarManager = getActionBars().getToolBarManager();
		// replace the default print action with the diagram print action
		toolBarManager.remove(ActionFactory.PRINT.getId());
		toolBarManager.add(new PrintDiagramAction(part));
		toolBarManager.update(true);

		IActionBars actionBars = getActionBars();
		// actionBars may be null
		if (actionBars != null) {
			if(part instanceof ActionSourceEditor) {
				ActionSourceEditor activeEditor = (ActionSourceEditor) part;	
				actionBars.setGlobalActionHandler(
						ActionFactory.DELETE.getId(),
						activeEditor.getAction(ActionFactory.DELETE));
					actionBars.setGlobalActionHandler(
						ActionFactory.UNDO.getId(),
						activeEditor.getAction(ActionFactory.UNDO));
					actionBars.setGlobalActionHandler(
						ActionFactory.REDO.getId(),
						activeEditor.getAction(ActionFactory.REDO));
			} else if(part instanceof StringActionSourceEditor) {
				StringActionSourceEditor activeEditor = (StringActionSourceEditor) part;	
				actionBars.setGlobalActionHandler(
						ActionFactory.DELETE.getId(),
						activeEditor.getAction(ActionFactory.DELETE.getId()));
					actionBars.setGlobalActionHandler(
						ActionFactory.UNDO.getId(),
						activeEditor.getAction(ActionFactory.UNDO.getId()));
					actionBars.setGlobalActionHandler(
						ActionFactory.REDO.getId(),
						activeEditor.getAction(ActionFactory.REDO.getId()));					
			}

			actionBars.updateActionBars();
		}
	}

}

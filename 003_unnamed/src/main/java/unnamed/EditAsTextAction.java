/*
 * Action that passes the first selected connection to its edit part, which shows it in the
 * editor's popup.
 */
package unnamed;

import org.eclipse.gef.ui.actions.WorkbenchPartAction;

/**
 * Shows the selected connection as text in the editor's popup.
 */
public class EditAsTextAction extends WorkbenchPartAction {

	private ActionSourceEditor editor;

	public EditAsTextAction(ActionSourceEditor editor) {
		super(editor);
		this.editor = editor;
		setId(getClass().getName());
		setText("Edit as Text");
	}

	/**
	 * Always enabled, so the checks happen in run: an empty selection or a connection that cannot
	 * be edited does nothing.
	 */
	protected boolean calculateEnabled() {
		return true;
	}

	public void run() {
		ElementEditPart[] parts = editor.getSelectedParts();
		if (parts.length > 0 && parts[0].getConnection().canEdit())
			parts[0].edit();
	}
}

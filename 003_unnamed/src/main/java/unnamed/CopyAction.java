/*
 * Copies the selected connections to the GEF clipboard as a Connection array, without going
 * through the command stack.
 */
package unnamed;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.ui.actions.Clipboard;
import org.eclipse.ui.actions.ActionFactory;

/**
 * Puts the selected connections on the clipboard.
 */
public class CopyAction extends DiagramAction {

	public CopyAction(StringActionSourceEditor editor) {
		super(editor, "Copy");
		setId(ActionFactory.COPY.getId());
	}

	/**
	 * No command, because run is overridden; enablement comes from the calculateEnabled override
	 * below.
	 */
	protected Command createCommand() {
		return null;
	}

	protected boolean calculateEnabled() {
		return !getSelected(Connection.class).isEmpty();
	}

	public void run() {
		Clipboard.getDefault().setContents(getSelectedConnections());
	}

	/**
	 * CutAction hands this same selection to ChangeGuard.
	 */
	Connection[] getSelectedConnections() {
		return (Connection[])getSelected(Connection.class).toArray(new Connection[0]);
	}
}

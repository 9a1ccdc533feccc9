package unnamed;

import org.eclipse.gef.commands.Command;
import org.eclipse.ui.actions.ActionFactory;

/**
 * Puts the selected connections on the clipboard and takes them out of the
 * diagram, with their calls or returns.
 */
public class CutAction extends CopyAction {

	public CutAction(StringActionSourceEditor editor) {
		super(editor);
		setId(ActionFactory.CUT.getId());
		setText("Cut");
	}

	protected Command createCommand() {
		return new ChangeGuard(getSelectedConnections(), true, true, true, true);
	}

	public void run() {
		super.run();
		execute(createCommand());
	}
}

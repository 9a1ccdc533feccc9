/*
 * Rebuilds a command from the clipboard: each clipped connection and its opposite that its diagram
 * lacks is gathered, then execute adds them back and redraws, and undo takes them out again
 * through a ChangeGuard.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.ui.actions.Clipboard;
import org.eclipse.ui.actions.ActionFactory;

/**
 * Puts the connections on the clipboard, with their calls or returns, back
 * into their diagram where they were cut out of it.
 */
public class PasteAction extends DiagramAction {

	public PasteAction(StringActionSourceEditor editor) {
		super(editor, "Paste");
		setId(ActionFactory.PASTE.getId());
	}

	protected Command createCommand() {
		Object contents = Clipboard.getDefault().getContents();
		if (!(contents instanceof Connection[]))
			return null;
		Connection[] clip = (Connection[])contents;
		List missing = new ArrayList();
		for (int i = 0; i < clip.length; i++) {
			addMissing(missing, clip[i]);
			// The opposite is gathered too, so a call comes back with its return.
			addMissing(missing, clip[i].getOpposite());
		}
		// With nothing missing no command is made, which also keeps conns[0] valid below.
		if (missing.isEmpty())
			return null;
		final Connection[] conns = (Connection[])missing.toArray(new Connection[missing.size()]);
		return new Command() {
			public void execute() {
				for (int i = 0; i < conns.length; i++) {
					conns[i].getDiagram().addConnection(conns[i]);
					conns[i].getSource().refresh(true);
					conns[i].getTarget().refresh(true);
				}
				conns[0].getDiagram().recalculate();
				conns[0].getDiagram().fireChanged();
			}
			public void undo() {
				new ChangeGuard(conns, false, true, true, true).execute();
			}
		};
	}

	private static void addMissing(List missing, Connection c) {
		// Skips null, repeats and connections their diagram already holds, so pasting a call whose
		// return is still shown adds only the call.
		if (c != null && !missing.contains(c) && !c.getDiagram().getConnections().contains(c))
			missing.add(c);
	}
}

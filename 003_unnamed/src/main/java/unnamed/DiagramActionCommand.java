/*
 * Reveals every lifeline and connection, recording the hidden connections so undo hides just those
 * again.
 */
package unnamed;

import java.util.ArrayList;

import org.eclipse.gef.commands.Command;

/**
 * Shows all the lifelines and connections of a diagram again; undo hides
 * again what was hidden.
 */
public class DiagramActionCommand extends Command {

	private DiagramModel diagram;
	private ArrayList hidden = new ArrayList();

	public DiagramActionCommand(DiagramModel diagram) {
		this.diagram = diagram;
	}

	/**
	 * The hidden connections must be collected before resetState clears their flags, or undo would
	 * have nothing to restore.
	 */
	public void execute() {
		ArrayList conns = diagram.getConnections();
		for (int i = 0; i < conns.size(); i++) {
			if (((Connection) conns.get(i)).isHidden())
				hidden.add(conns.get(i));
		}
		diagram.resetState();
		diagram.refresh();
		// Recalculated after refresh, so the rows count the connections now shown.
		diagram.recalculate();
		diagram.fireChanged();
	}

	public void undo() {
		for (int i = 0; i < hidden.size(); i++)
			((Connection) hidden.get(i)).setHidden(true);
		// Cleared so that a redo records afresh instead of adding duplicates.
		hidden.clear();
		diagram.refresh();
		diagram.recalculate();
		diagram.fireChanged();
	}
}

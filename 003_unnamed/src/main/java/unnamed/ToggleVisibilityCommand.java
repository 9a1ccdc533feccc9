/*
 * Sets whether a diagram shows returns, remembering the earlier setting at execute so undo
 * restores it.
 */
package unnamed;

import org.eclipse.gef.commands.Command;

/** Shows or hides the returns of a diagram */
public class ToggleVisibilityCommand extends Command {

	private DiagramModel diagram;
	private boolean active, old;

	public ToggleVisibilityCommand(DiagramModel diagram, boolean active) {
		this.diagram = diagram;
		this.active = active;
	}

	public void execute() {
		// Read at each execute, so a redo records it again.
		old = diagram.areReturnsShown();
		diagram.setReturnsShown(active);
	}

	public void undo() {
		diagram.setReturnsShown(old);
	}
}

package unnamed;

import org.eclipse.gef.commands.Command;

/** Sets the toggle state of a diagram; undo sets the one before */
public class DiagramStateCommand extends Command {

	private DiagramModel diagram;
	private boolean value, old;

	public DiagramStateCommand(DiagramModel diagram, boolean value) {
		this.diagram = diagram;
		this.value = value;
	}

	public void execute() {
		old = diagram.isToggled();
		diagram.setToggled(value);
	}

	public void undo() {
		diagram.setToggled(old);
	}
}

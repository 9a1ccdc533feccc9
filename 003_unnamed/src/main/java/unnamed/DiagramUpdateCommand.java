package unnamed;

import org.eclipse.gef.commands.Command;

/** Recalculates the rows and activations of a diagram after its connections changed */
public class DiagramUpdateCommand extends Command {

	private DiagramModel diagram;

	public DiagramUpdateCommand(DiagramModel diagram) {
		this.diagram = diagram;
	}

	public void execute() {
		diagram.recalculate();
		diagram.update();
	}

	public void undo() {
		execute();
	}
}

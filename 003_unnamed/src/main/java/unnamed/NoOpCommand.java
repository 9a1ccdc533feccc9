package unnamed;

import org.eclipse.gef.commands.Command;

public class NoOpCommand extends Command {

	public NoOpCommand(Connection[] conns) {
		// The constructor.
	}

	public void execute() {
		// Nothing to do.
	}

	public void undo() {
		// Nothing to do.
	}
}

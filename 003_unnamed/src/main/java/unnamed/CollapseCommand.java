/*
 * Collapses or expands the diagram as an undoable command: with forward set and
 * CommandFlags.controlFlag clear, execute collapses and undo expands; otherwise the two swap.
 */
package unnamed;

import org.eclipse.gef.commands.Command;

public class CollapseCommand extends Command {

	private DiagramModel model;
	private boolean forward;

	public CollapseCommand(DiagramModel model, boolean forward) {
		this.model = model;
		this.forward = forward;
	}

	@Override
	public void execute() {
		if (!CommandFlags.controlFlag && forward) {
			applyChange();
		} else {
			revertChange();
		}
	}

	@Override
	public void undo() {
		if (!CommandFlags.controlFlag && forward) {
			revertChange();
		} else {
			applyChange();
		}
	}

	private void applyChange() {
		// Updating holds back notification, so setUpdating(false) fires one change after
		// collapsing.
		model.setUpdating(true);
		model.collapse();
		model.setUpdating(false);
	}

	private void revertChange() {
		model.expand();
		model.refresh();
	}

}

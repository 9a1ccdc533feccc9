package unnamed;

import java.util.List;

import org.eclipse.gef.commands.Command;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Moves the selected lifelines a number of places along the diagram, or to its
 * middle when the step is 0. Undo puts the lifelines back in their order.
 */
public abstract class AlignAction extends DiagramAction {

	private DiagramModel diagram;
	private int step;

	public AlignAction(IWorkbenchPart part, DiagramModel diagram, int step, String text) {
		super(part, text);
		this.diagram = diagram;
		this.step = step;
	}

	protected Command createCommand() {
		List nodes = getSelected(DiagramNode.class);
		final List order = diagram.getNodes();
		final List moved = diagram.getNodes();
		for (int i = 0; i < nodes.size(); i++) {
			int last = moved.size() - 1;
			int to = step == 0 ? last / 2 : moved.indexOf(nodes.get(i)) + step;
			moved.remove(nodes.get(i));
			moved.add(Math.max(0, Math.min(last, to)), nodes.get(i));
		}
		if (moved.equals(order))
			return null;
		return new Command() {
			public void execute() {
				diagram.setNodes(moved);
			}
			public void undo() {
				diagram.setNodes(order);
			}
		};
	}
}

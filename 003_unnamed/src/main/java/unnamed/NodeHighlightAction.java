package unnamed;

import java.util.List;

import org.eclipse.gef.commands.Command;

/**
 * Highlights the selected lifelines with the calls that reach and leave them.
 */
public class NodeHighlightAction extends DiagramAction {

	public NodeHighlightAction(StringActionSourceEditor editor, DiagramModel diagram) {
		super(editor, "Highlight Lifeline");
	}

	protected Command createCommand() {
		List nodes = getSelected(DiagramNode.class);
		return nodes.isEmpty() ? null : new MarkCommand((DiagramNode[])nodes.toArray(new DiagramNode[nodes.size()]));
	}
}

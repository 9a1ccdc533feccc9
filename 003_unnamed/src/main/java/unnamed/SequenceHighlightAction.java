package unnamed;

/**
 * Highlights the sequence of the selected calls: each call, what it leads to and its return.
 */
public class SequenceHighlightAction extends HighlightAction {

	public SequenceHighlightAction(StringActionSourceEditor editor, DiagramModel diagram) {
		super(editor, "Highlight Sequence");
	}

	protected boolean matches(Connection m, Connection c) {
		Connection call = m.isReturn() && m.getOpposite() != null ? m.getOpposite() : m;
		long end = call.getOpposite() == null ? Long.MAX_VALUE : call.getOpposite().getIndex();
		return c.getIndex() >= call.getIndex() && c.getIndex() <= end && isSameThread(m, c);
	}
}

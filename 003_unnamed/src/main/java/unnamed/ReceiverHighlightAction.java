package unnamed;

/**
 * Highlights the calls that the receiver of a selected call receives.
 */
public class ReceiverHighlightAction extends HighlightAction {

	public ReceiverHighlightAction(StringActionSourceEditor editor, DiagramModel diagram) {
		super(editor, "Highlight Receiver");
	}

	protected boolean matches(Connection m, Connection c) {
		return !c.isReturn() && c.getTarget() == m.getTarget();
	}
}

package unnamed;

/**
 * Highlights the calls that the sender of a selected call sends.
 */
public class MsgSendingHighlightAction extends HighlightAction {

	public MsgSendingHighlightAction(StringActionSourceEditor editor, DiagramModel diagram) {
		super(editor, "Highlight Message Sending");
	}

	protected boolean matches(Connection m, Connection c) {
		return !c.isReturn() && c.getSource() == m.getSource();
	}
}

package unnamed;

/**
 * Highlights the calls that the sender of a selected call sends.
 */
public class MsgSendingHighlightAction extends HighlightAction {

	public MsgSendingHighlightAction(StringActionSourceEditor editor, DiagramModel diagram) {
		super(editor, "Highlight Message Sending");
	}

	protected boolean matches(Connection3 m, Connection3 c) {
		return !c.isReturn() && c.getSource() == m.getSource();
	}
}

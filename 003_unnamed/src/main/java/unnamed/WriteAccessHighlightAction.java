package unnamed;

/**
 * Highlights the calls that hand values to the lifeline that a selected call reaches.
 */
public class WriteAccessHighlightAction extends HighlightAction {

	public WriteAccessHighlightAction(StringActionSourceEditor editor, DiagramModel diagram) {
		super(editor, "Highlight Write Access");
	}

	protected boolean matches(Connection m, Connection c) {
		String[] types = c.getJoinPoint().getCallSignature().getParamTypeNames();
		return !c.isReturn() && c.getTarget() == m.getTarget() && types != null && types.length > 0;
	}
}

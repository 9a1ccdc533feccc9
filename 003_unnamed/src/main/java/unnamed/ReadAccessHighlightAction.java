package unnamed;

/**
 * Highlights the calls that get a value from the lifeline that a selected call reaches.
 */
public class ReadAccessHighlightAction extends HighlightAction {

	public ReadAccessHighlightAction(StringActionSourceEditor editor, DiagramModel diagram) {
		super(editor, "Highlight Read Access");
	}

	protected boolean matches(Connection m, Connection c) {
		String type = c.getJoinPoint().getCallSignature().getReturnTypeNameNative();
		return !c.isReturn() && c.getTarget() == m.getTarget() && !"void".equals(type);
	}
}

package unnamed;

/**
 * Highlights every call of the selected methods, between any lifelines.
 */
public class ExpressionHighlightAction extends HighlightAction {

	public ExpressionHighlightAction(StringActionSourceEditor editor, DiagramModel diagram) {
		super(editor, "Highlight Expression");
	}

	protected boolean matches(Connection m, Connection c) {
		return !c.isReturn() && c.getId().equals(m.getId());
	}
}

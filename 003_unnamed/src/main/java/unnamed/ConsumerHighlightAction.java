package unnamed;

/**
 * Highlights the returns that the sender of a selected call consumes.
 */
public class ConsumerHighlightAction extends HighlightAction {

	public ConsumerHighlightAction(StringActionSourceEditor editor, DiagramModel diagram) {
		super(editor, "Highlight Consumer");
	}

	protected boolean matches(Connection m, Connection c) {
		return c.isReturn() && c.getTarget() == m.getSource();
	}
}

package unnamed;

/**
 * Highlights every repetition of the selected messages: the same call between the same lifelines.
 */
public class TagHighlightAction extends HighlightAction {

	public TagHighlightAction(StringActionSourceEditor editor, DiagramModel diagram) {
		super(editor, "Highlight Tag");
	}

	protected boolean matches(Connection m, Connection c) {
		return c.getKey().equals(m.getKey());
	}
}

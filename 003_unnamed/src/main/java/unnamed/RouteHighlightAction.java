package unnamed;

/**
 * Highlights the route to the selected calls: the calls that they are made in.
 */
public class RouteHighlightAction extends HighlightAction {

	public RouteHighlightAction(StringActionSourceEditor editor) {
		super(editor, "Highlight Route");
	}

	protected boolean matches(Connection m, Connection c) {
		// made in the same thread before m, and returning after it or not at all
		return !c.isReturn() && c.getIndex() <= m.getIndex() && isSameThread(m, c)
			&& (c.getOpposite() == null || c.getOpposite().getIndex() >= m.getIndex());
	}
}

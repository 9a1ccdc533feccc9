package unnamed;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.PolylineConnection;

/**
 * A connection figure whose outline is drawn with a line width of one.
 */
class StrokedConnection extends PolylineConnection {

	/**
	 * The owner.
	 */
	private final AbstractFigureFactory owner;
	
	/**
	 * The constructor.
	 */
	StrokedConnection(AbstractFigureFactory owner) {
		this.owner = owner;
	}
	
	protected void outlineShape(Graphics g) {
		g.setLineWidth(1);
		super.outlineShape(g);
	}
}

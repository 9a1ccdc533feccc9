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
	private final FigureModel2 owner;
	
	/**
	 * The constructor.
	 */
	StrokedConnection(FigureModel2 owner) {
		this.owner = owner;
	}
	
	protected void outlineShape(Graphics g) {
		g.setLineWidth(1);
		super.outlineShape(g);
	}
}

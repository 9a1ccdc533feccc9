/*
 * Supplies the draw2d figures for connections: an ArrowDecoration as the arrow head and a
 * ConnectionFigure built around this factory.
 */
package unnamed;

import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.PolylineDecoration;

public class ConnectionFigureFactory extends AbstractFigureFactory 
{
	
	public PolylineDecoration createArrowHead() {
		return new ArrowDecoration();
	}

	public PolylineConnection createConnectionFigure() {
		return new ConnectionFigure(this);
	}
}

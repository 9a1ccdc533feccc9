package unnamed;

import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.PolylineDecoration;

/** Creates the figure of a call: a connection that ends in an arrow head */
public abstract class AbstractFigureFactory {

	public abstract PolylineDecoration createArrowHead();

	public abstract PolylineConnection createConnectionFigure();

	public PolylineConnection createConnection() {
		PolylineConnection connection = createConnectionFigure();
		connection.setTargetDecoration(createArrowHead());
		return connection;
	}
}

/*
 * A serializable draw2d bendpoint that only stores the location it was built with and returns it
 * as given.
 */
package unnamed;

import java.io.Serializable;

import org.eclipse.draw2d.Bendpoint;
import org.eclipse.draw2d.geometry.Point;

/** A bendpoint that a DiagramState keeps */
public class StateBendpoint implements Bendpoint, Serializable {
	private static final long serialVersionUID = 1L;

	private Point location;

	public StateBendpoint(Point location) {
		this.location = location;
	}

	public Point getLocation() {
		return location;
	}
}

package unnamed;

import org.eclipse.draw2d.Bendpoint;
import org.eclipse.draw2d.geometry.Point;

class FixedBendpoint implements Bendpoint {

	// The owner command.
	private final BendpointCommand owner;
	// The connection location.
	private final Point location;

	/**
	 * @param owner
	 *            the associated command
	 * @param location
	 *            the connection location
	 */
	FixedBendpoint(BendpointCommand owner, Point location) {
		this.owner = owner;
		this.location = location;
	}

	public Point getLocation() {
		return location;
	}
}

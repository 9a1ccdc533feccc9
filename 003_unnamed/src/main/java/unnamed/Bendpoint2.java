package unnamed;

import java.io.Serializable;

import org.eclipse.draw2d.Bendpoint;
import org.eclipse.draw2d.geometry.Point;

/** A bendpoint that a DiagramState keeps */
public class Bendpoint2 implements Bendpoint, Serializable {
	private static final long serialVersionUID = 1L;

	private Point location;

	public Bendpoint2(Point location) {
		this.location = location;
	}

	public Point getLocation() {
		return location;
	}
}

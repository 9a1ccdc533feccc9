package unnamed;

import java.util.ArrayList;

import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.gef.commands.Command;

/**
 * Fixes the bends of a connection where they are drawn now; undo gives the
 * connection back its former bends.
 */
public class BendpointCommand extends Command {

	private ConnectionFigure connection;
	private Object oldConstraint;

	public BendpointCommand(ConnectionFigure connection) {
		this.connection = connection;
	}

	public void execute() {
		oldConstraint = connection.getRoutingConstraint();
		PointList points = connection.getPoints();
		ArrayList bends = new ArrayList();
		for (int i = 1; i < points.size() - 1; i++)
			bends.add(new FixedBendpoint(this, points.getPoint(i)));
		connection.setRoutingConstraint(bends);
	}

	public void undo() {
		connection.setRoutingConstraint(oldConstraint);
	}
}

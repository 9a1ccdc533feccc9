/*
 * Places a label figure next to the start of a connection, 17 pixels above the first point. The
 * horizontal position depends on the flags: forceRight or forceBelow put it 5 pixels right of the
 * first point, and forceLeft puts it 5 pixels right of the second point. Otherwise its right edge
 * ends 5 pixels left of the first point. For a first point of (100,50) and a label 40 wide, the
 * default gives (55,33).
 */
package unnamed;

import org.eclipse.draw2d.Connection;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Locator;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

public class ConnectionLabelLocator implements Locator {

	private Connection connection;

	private boolean forceRight, forceBelow, forceLeft;

	public ConnectionLabelLocator(Connection connection, boolean forceRight,
			boolean forceBelow, boolean forceLeft) {
		this.connection = connection;
		this.forceRight = forceRight;
		this.forceBelow = forceBelow;
		this.forceLeft = forceLeft;
	}

	@Override
	public final void relocate(IFigure target) {
		// Point.SINGLETON is a shared static point, so a is overwritten on each call and is read
		// only within this method.
		Point a = Point.SINGLETON;
		Point b = new Point();
		connection.getPoints().getPoint(a, 0);
		connection.getPoints().getPoint(b, 1);

		Rectangle bounds = new Rectangle();
		bounds.setSize(target.getPreferredSize());
		int x = 0, y = a.y - 17;
		if (ConnectionPart.controlFlag) {
			x = forceRight ? 1 : 0;
		} else if (forceRight) {
			x = a.x + 5; // stronger than forceBelow or forceLeft
		} else if (forceBelow) {
			x = a.x + 5;
		} else if (forceLeft) {
			x = b.x + 5;
		} else {
			x = a.x - (5 + target.getPreferredSize().width);
		}
		bounds.setLocation(x, y);
		target.setBounds(bounds);
	}

}

package unnamed;

import org.eclipse.draw2d.AbstractConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * Points to top center relative to figure. 
 *
 */
public class TopCenterAnchor extends AbstractConnectionAnchor{
	public TopCenterAnchor(IFigure owner) 
	{
		super(owner);
	}

	public Point getLocation(Point reference) {
		// Top center of the owner in absolute coordinates, two pixels above its top edge.
		Rectangle rect = getOwner().getBounds().getCopy();

		getOwner().translateToAbsolute(rect);

		return rect.getTopLeft().translate(rect.width / 2, -2);
	}



}

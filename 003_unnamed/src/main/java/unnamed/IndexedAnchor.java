/*
 * Draw2d anchor that stacks connection ends vertically below the owner's top edge, giving each
 * offsetIndex its own slot.
 */
package unnamed;

import org.eclipse.draw2d.AbstractConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * Anchor at the horizontal center of its owner, moved down by 45 pixels per index step.
 *
 */
public class IndexedAnchor extends AbstractConnectionAnchor{
	
	private int offsetIndex = 0;
	

	public IndexedAnchor(IFigure owner,int offsetIndex) {
		
		super(owner);
		this.offsetIndex = offsetIndex;
	}

	public Point getLocation(Point reference) {
		Rectangle bounds = getOwner().getBounds();
		
		// Works on a copy because the x and width changes below would otherwise alter the owner's
		// real bounds.
		Rectangle rect = new Rectangle(bounds.x,bounds.y,bounds.width,bounds.height);
		boolean b = ConnectionPart.flag;
		
		if (!b)
		{
			if( rect.width > 1 ){
				rect.x += rect.width/2 ;
				rect.width = 1;
			}
		}
		else
		{
			rect.width = 1;
		}
			
		// With bounds y=100, index 0 gives y=145 and index 2 gives y=235, before
		// PluginConstants.anchorOffset is added.
		Point location = new Point(rect.x,rect.y + (offsetIndex+1)*45);

		location.y  += PluginConstants.anchorOffset;
		getOwner().translateToAbsolute(location);
		return location;	
	}

}

/*
 * A draw2d figure placed at the given bounds, painted opaque with a one-pixel line border.
 */
package unnamed;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.geometry.Rectangle;

public class BorderedFigure extends Figure{
	
	public BorderedFigure(Rectangle bounds){
		super();
		this.setBounds(bounds);
		setOpaque(true);
		setBorder(new LineBorder(1));
	}
	
}

/*
 * A draw2d polyline connection that always strokes its outline one pixel wide before the inherited
 * outline drawing runs.
 */
package unnamed;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.PolylineConnection;

class ConnectionFigure extends PolylineConnection {

	private final AbstractFigureFactory factory;

	
   ConnectionFigure(AbstractFigureFactory factory) {
        super();
        this.factory = factory;  
    }
    
    
    
    /* 
     * @see org.eclipse.draw2d.Polyline#outlineShape(org.eclipse.draw2d.Graphics)
     */
    protected void outlineShape(Graphics g) {
        // The width is set on the Graphics before delegating, so the stroke drawn by the
        // superclass uses it.
        g.setLineWidth(1);
        super.outlineShape(g);
    }
    
    
}

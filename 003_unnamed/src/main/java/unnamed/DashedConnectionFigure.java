package unnamed;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.PolylineConnection;

/** Dashed graphical element for a connection */
public class DashedConnectionFigure extends PolylineConnection {
	/** Model element */
	private ConnectionModel model;

	/** Construct the connection figure */
	public DashedConnectionFigure(ConnectionModel model) {
		this.model=model;
		// Draw connection with line width 1
		setLineWidth(1);
		String text=this.model.getElement().getName();
		// Set descriptive text
		setToolTip(new Label(text));
	}

	/**
	 * Paint outline as a dashed line
	 * @param canvas the graphics surface
	 */
	protected void outlineShape(Graphics canvas) {
		// Set dashed line style
		canvas.setLineStyle(Graphics.LINE_DASH);
		// Derive outline from shape drawn by superclass
		super.outlineShape(canvas);
	}
}

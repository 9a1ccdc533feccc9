package unnamed;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.MarginBorder;

/** The margin around the Elements of a ToolbarFigure */
public class ToolbarBorder extends MarginBorder {

	public ToolbarBorder(Figure toolbar) {
		super(10, 20, 10, 20);
	}
}

package unnamed;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.ToolbarLayout;

/** A Figure that can display child Elements in a toolbar-like horizontal layout.
 */
public class ToolbarFigure extends Figure {
	
	/** Creates a new Toolbar Figure with the default padding between Elements
	 */
	public ToolbarFigure() {
		ToolbarLayout layout = new ToolbarLayout(true);
		layout.setSpacing(45);
		setLayoutManager(layout);
		setBorder(new ToolbarBorder(this));
		}
}

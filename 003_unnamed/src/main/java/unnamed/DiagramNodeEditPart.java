package unnamed;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.List;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.EditPolicy;
import org.eclipse.swt.widgets.Display;

/** Edit part of the column of a lifeline in the diagram: holds the lifeline and its activations
 */
public class DiagramNodeEditPart extends ListeningEditPart {

	public DiagramNode getNode() {
		return (DiagramNode)getModel();
	}

	/** The column has no layout: its children keep their bounds and move along with it
	 */
	protected IFigure createFigure() {
		Figure column = new Figure();
		column.setPreferredSize(getColumnWidth(getNode()), 45 * (getRows(getNode().getDiagram()) + 2));
		column.setSize(column.getPreferredSize());
		column.setBackgroundColor(ColorConstants.lightGray);
		return column;
	}

	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.SELECTION_FEEDBACK_ROLE, new SelectionHighlightPolicy());
	}

	protected List getModelChildren() {
		return Collections.singletonList(getNode().getConnectionModel());
	}

	/** A selected lifeline is shaded, except in print
	 */
	protected void refreshVisuals() {
		getFigure().setOpaque(getNode().isSelected() && !getNode().getView().isPrintMode());
		getFigure().repaint();
	}

	public void activate() {
		super.activate();
		getNode().getView().addListener(this);
	}

	public void deactivate() {
		super.deactivate();
		getNode().getView().removeListener(this);
	}

	public void propertyChange(PropertyChangeEvent evt) {
		refreshVisuals();
	}

	/** The width of a lifeline's column: that of its head, so that heads and columns line up */
	static int getColumnWidth(DiagramNode node) {
		return Math.max(80, FigureUtilities.getTextExtents(node.getLabel(), Display.getCurrent().getSystemFont()).width + 20);
	}

	/** The number of rows of the diagram: one for each shown connection */
	static int getRows(DiagramModel diagram) {
		int rows = 0;
		List conns = diagram.getConnections();
		for (int i = 0; i < conns.size(); i++)
			rows = Math.max(rows, ((Connection)conns.get(i)).getRank() + 1);
		return rows;
	}
}

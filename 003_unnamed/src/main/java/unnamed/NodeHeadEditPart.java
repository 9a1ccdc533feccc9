package unnamed;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.StackLayout;
import org.eclipse.gef.EditPolicy;

/** Edit part of the head of a lifeline: a box with the class name, above its column
 */
public class NodeHeadEditPart extends ListeningEditPart {

	public DiagramNode getNode() {
		return (DiagramNode)getModel();
	}

	protected IFigure createFigure() {
		// a Label forgets its preferred size when it is laid out again, a Figure keeps it
		Figure head = new Figure();
		head.setLayoutManager(new StackLayout());
		head.add(new Label(getNode().getLabel()));
		head.setBorder(new LineBorder());
		head.setOpaque(true);
		head.setToolTip(new Label(getNode().getName()));
		head.setPreferredSize(DiagramNodeEditPart.getColumnWidth(getNode()), 30);
		return head;
	}

	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.SELECTION_FEEDBACK_ROLE, new SelectionHighlightPolicy());
	}

	protected void refreshVisuals() {
		getFigure().setBackgroundColor(getNode().isSelected() ? ColorConstants.lightBlue : ColorConstants.white);
	}

	public void propertyChange(PropertyChangeEvent evt) {
		refreshVisuals();
	}
}

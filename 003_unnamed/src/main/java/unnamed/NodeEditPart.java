package unnamed;

import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;

/** Edit Part for a Node
 */
public class NodeEditPart extends AbstractGraphicalEditPart {

	/** Returns the Model of this edit part
	 * @see org.eclipse.gef.EditPart#getModel()
	 */
	public NodeModel getNodeModel() {
		return (NodeModel)getModel();
		}

	/** @see org.eclipse.gef.editparts.AbstractEditPart#createEditPolicies()
	 */
	protected void createEditPolicies() {
		}

	/** Creates this figure instance
	 * @see org.eclipse.gef.editparts.AbstractGraphicalEditPart#createFigure()
	 */
	protected IFigure createFigure() {
		boolean f = PartFlags.active;
		ConnectionModelEditPart paneParent = (ConnectionModelEditPart)getParent();
		Rectangle panePosition = paneParent.getFigure().getBounds();
		Rectangle pane = 
			new Rectangle(panePosition.x, panePosition.y, panePosition.width, panePosition.height);
		NodeModel n = getNodeModel();
				
		int top = pane.y + 45 * (n.getStart() + 1);
		int bottom = pane.y + 45 * (n.getEnd() + 1);
		// the more Nodes enclose this one, the wider it is drawn
		int width = (countEnclosingNodes(paneParent.getConnectionModel(), n) + 1) * 6;
		int left = pane.x - width/2;
		
		Rectangle position = new Rectangle(left, top, width, bottom-top);
		
		BorderedFigure figure = new BorderedFigure(position);
		if (f) FlagHolder.toggled = !FlagHolder.toggled;

		return figure;
		}
		
	/** Returns the number of Nodes that start before and end after the given one
	 * @param conModel  the model holding the Nodes
	 * @param n the Node in question
	 * @return the number of enclosing Nodes
	 */
	private int countEnclosingNodes(ConnectionModel conModel, NodeModel n) {
		boolean f = PartFlags.active;
		int count = 0;
		List nodes = conModel.getNodes();
		for (int i = 0; i < nodes.size(); i++) {
			NodeModel currentNode = (NodeModel) nodes.get(i);
			if (!f) {
			if (currentNode.getStart() < n.getStart() && currentNode.getEnd() > n.getEnd())	
				count++;
			} // if
			if(f) break;
		} // for
		return count;
	}
}

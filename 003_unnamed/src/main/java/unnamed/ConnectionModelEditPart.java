package unnamed;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;

/** Edit part of a lifeline: the dashed line down its column, its activations and the calls
 * that leave and reach it
 */
public class ConnectionModelEditPart extends ListeningEditPart implements org.eclipse.gef.NodeEditPart {

	public ConnectionModel getConnectionModel() {
		return (ConnectionModel)getModel();
	}

	private IFigure getColumn() {
		return ((GraphicalEditPart)getParent()).getFigure();
	}

	/** The line is routed at once: the activations are placed on it as they are made
	 */
	protected IFigure createFigure() {
		DashedConnectionFigure line = new DashedConnectionFigure(getConnectionModel());
		line.setSourceAnchor(new TopCenterAnchor(getColumn()));
		line.setTargetAnchor(new IndexedAnchor(getColumn(), DiagramNodeEditPart.getRows(getConnectionModel().getElement().getDiagram())));
		line.layout();
		return line;
	}

	protected void createEditPolicies() {
	}

	protected List getModelChildren() {
		return getConnectionModel().getNodes();
	}

	/** The activations go into the column, after the line, and move along with it
	 */
	public IFigure getContentPane() {
		return getColumn();
	}

	protected void addChildVisual(EditPart child, int index) {
		getContentPane().add(((GraphicalEditPart)child).getFigure(), index + 1);
	}

	protected List getModelSourceConnections() {
		return shown(getConnectionModel().getSourceConnections());
	}

	protected List getModelTargetConnections() {
		return shown(getConnectionModel().getTargetConnections());
	}

	/** The connections that have a row */
	private List shown(List conns) {
		List list = new ArrayList();
		for (int i = 0; i < conns.size(); i++) {
			if (((Connection)conns.get(i)).getRank() >= 0)
				list.add(conns.get(i));
		}
		return list;
	}

	/** A connection leaves and reaches the lifelines at its row
	 */
	private ConnectionAnchor getAnchor(ConnectionEditPart connection) {
		return new IndexedAnchor(getColumn(), ((Connection)connection.getModel()).getRank());
	}

	public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart connection) {
		return getAnchor(connection);
	}

	public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart connection) {
		return getAnchor(connection);
	}

	public ConnectionAnchor getSourceConnectionAnchor(Request request) {
		return null;
	}

	public ConnectionAnchor getTargetConnectionAnchor(Request request) {
		return null;
	}

	public void propertyChange(PropertyChangeEvent evt) {
		refresh();
	}
}

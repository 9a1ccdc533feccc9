package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import org.eclipse.draw2d.BendpointConnectionRouter;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.editparts.AbstractConnectionEditPart;
import org.eclipse.ui.IEditorPart;

/** Edit part of a call or return: an arrow between two lifelines at its row, with its label
 */
public class ElementEditPart extends AbstractConnectionEditPart implements PropertyChangeListener {

	static boolean flag;

	private Label label;

	public Connection getConnection() {
		return (Connection)getModel();
	}

	/** The label leans away from the arrow: right of the start for calls to the right, right of the
	 * end for calls to the left, and beside a call of a lifeline to itself
	 */
	protected IFigure createFigure() {
		PolylineConnection arrow = new ConnectionFigureFactory().createConnection();
		arrow.setConnectionRouter(new BendpointConnectionRouter());
		label = getViewer() instanceof LightweightGraphicalViewer ? new ConnectionPart(this) : new Label();
		List nodes = getConnection().getDiagram().getChildren(true);
		int source = nodes.indexOf(getConnection().getSource());
		int target = nodes.indexOf(getConnection().getTarget());
		arrow.add(label, new ConnectionLabelLocator(arrow, source < target, source == target, source > target));
		return arrow;
	}

	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.CONNECTION_BENDPOINTS_ROLE, new BendpointPolicy());
	}

	/** Returns are dashed, marked connections red
	 */
	protected void refreshVisuals() {
		PolylineConnection arrow = (PolylineConnection)getFigure();
		arrow.setLineStyle(getConnection().isReturn() ? Graphics.LINE_DASH : Graphics.LINE_SOLID);
		arrow.setForegroundColor(getConnection().isSelected() ? ColorConstants.red : ColorConstants.black);
		label.setText(getConnection().getLabel());
	}

	public void activate() {
		super.activate();
		getConnection().addListener(this);
	}

	public void deactivate() {
		super.deactivate();
		getConnection().removeListener(this);
	}

	public void propertyChange(PropertyChangeEvent evt) {
		refreshVisuals();
	}

	/** Marks or unmarks the connection
	 */
	public void toggleSelection() {
		getConnection().setSelected(!getConnection().isSelected());
	}

	/** Shows the data of the connection in the editor's popup, unless it shows there already
	 */
	public void edit() {
		IEditorPart editor = ((DefaultEditDomain)getViewer().getEditDomain()).getEditorPart();
		String key = getConnection().getKey().toString();
		Popup popup = editor instanceof StringActionSourceEditor
			? ((StringActionSourceEditor)editor).getPropertySheetFor(key)
			: ((ActionSourceEditor)editor).getPopupFor(key);
		if (popup != null)
			popup.show(key, getConnection().getDialogMessage());
	}

	/** A press on the label of a connection that is not selected selects it
	 */
	void firstPressed() {
		getViewer().select(this);
	}

	/** A press on the label of the selected connection marks or unmarks it
	 */
	void secondPressed() {
		toggleSelection();
	}
}

package unnamed;

import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.gef.EditPart;

/** The label of a connection in the diagram: hovering shows the connection's data in the
 * editor's popup, pressing selects the connection, and pressing it again marks it
 */
public class ConnectionPart extends Label {

	static boolean flag;
	static boolean controlFlag;

	private final ElementEditPart part;

	ConnectionPart(ElementEditPart part) {
		this.part = part;
		addMouseMotionListener(new HoverEventListener(this));
		addMouseListener(new PressListener(this));
	}

	static ElementEditPart getEditPart(ConnectionPart label) {
		return label.part;
	}

	private static StringActionSourceEditor getEditor(ConnectionPart label) {
		return (StringActionSourceEditor)((ToolEditDomain)label.part.getViewer().getEditDomain()).getEditorPart();
	}

	/** Shows the data of the connection, unless the popup shows it already */
	static boolean handleHover(ConnectionPart label, MouseEvent e) {
		Connection c = label.part.getConnection();
		Popup popup = getEditor(label).getPropertySheetFor(c.getKey().toString());
		if (popup == null)
			return false;
		popup.show(c.getKey().toString(), c.getDialogMessage());
		return true;
	}

	/** The popup shows the data already: the hover is handled while it is open */
	static boolean handleHoverFallback(ConnectionPart label, MouseEvent e) {
		return getEditor(label).getPropertySheet(true) != null;
	}

	static boolean isFirstHit(ConnectionPart label, MouseEvent e) {
		return label.part.getSelected() == EditPart.SELECTED_NONE;
	}

	static boolean isSecondHit(ConnectionPart label, MouseEvent e) {
		return label.part.getSelected() != EditPart.SELECTED_NONE;
	}
}

package unnamed;

import java.util.List;

import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.jface.action.Action;

/** Shows a connection of the outline in the diagram: selects it and scrolls to the activation
 * that it starts
 */
public class ModeFlags extends Action {

	static boolean flag;
	static boolean enabled;

	private StringActionSourceEditor editor;
	private Connection connection;

	public ModeFlags(StringActionSourceEditor editor, Connection connection) {
		this.editor = editor;
		this.connection = connection;
	}

	/** The viewer does not scroll to connections, so it is shown the activation in their place */
	public void run() {
		GraphicalViewer viewer = editor.getGraphicalViewer();
		EditPart part = (EditPart)viewer.getEditPartRegistry().get(connection);
		if (part == null)
			return;
		viewer.select(part);
		List activations = ((ConnectionEditPart)part).getTarget().getChildren();
		for (int i = 0; i < activations.size(); i++) {
			EditPart activation = (EditPart)activations.get(i);
			if (((NodeModel)activation.getModel()).getStart() == connection.getRank())
				viewer.reveal(activation);
		}
	}
}

package unnamed;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;

/** Makes the edit parts of the diagram: lifelines side by side, their activations, and the
 * calls and returns between them
 */
public class DiagramPartFactory implements EditPartFactory {

	// the other viewer of the editor, shown again along with this one
	private ViewModel viewModel = new ViewModel();

	public ViewModel getViewModel() {
		return viewModel;
	}

	public EditPart createEditPart(EditPart context, Object model) {
		EditPart part = null;
		if (model instanceof DiagramModel) {
			DiagramEditPart diagram = new DiagramEditPart();
			diagram.setViewModel(viewModel);
			part = diagram;
		} else if (model instanceof DiagramNode) {
			part = new DiagramNodeEditPart();
		} else if (model instanceof ConnectionModel) {
			part = new ConnectionModelEditPart();
		} else if (model instanceof NodeModel) {
			part = new NodeEditPart();
		} else if (model instanceof Connection) {
			part = new ElementEditPart();
		}
		part.setModel(model);
		return part;
	}
}

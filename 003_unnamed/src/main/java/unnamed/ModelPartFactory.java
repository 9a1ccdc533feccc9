package unnamed;

import org.eclipse.gef.EditPart;

/** Makes the edit parts of the strip above the diagram: the heads of the lifelines
 */
public class ModelPartFactory extends DiagramPartFactory {

	public EditPart createEditPart(EditPart context, Object model) {
		if (!(model instanceof DiagramNode))
			return super.createEditPart(context, model);
		EditPart part = new NodeHeadEditPart();
		part.setModel(model);
		return part;
	}
}

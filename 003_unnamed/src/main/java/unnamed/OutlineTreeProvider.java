/*
 * Tree viewer that is its own edit part factory: the DiagramModel root gets an inline tree part
 * and any other model a TreeNodeEditPart.
 */
package unnamed;

import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;
import org.eclipse.gef.editparts.AbstractTreeEditPart;
import org.eclipse.gef.ui.parts.TreeViewer;
import org.eclipse.swt.SWT;

/** The tree of the outline: the called methods with their time totals, the largest first
 */
public class OutlineTreeProvider extends TreeViewer implements EditPartFactory {

	public OutlineTreeProvider() {
		setEditPartFactory(this);
	}

	protected void hookControl() {
		super.hookControl();
		// The SWT tree exists only once the viewer is hooked to it, so the expand listener is
		// added here.
		getControl().addListener(SWT.Expand, new TreeItemListener(this));
	}

	public EditPart createEditPart(EditPart context, Object model) {
		EditPart part;
		if (model instanceof DiagramModel) {
			part = new AbstractTreeEditPart() {
				protected List getModelChildren() {
					// A new Owner is made on each call, so the children are worked out again on
					// every refresh.
					return new Owner((DiagramModel)getModel()).getItems();
				}
			};
		} else {
			part = new TreeNodeEditPart();
		}
		part.setModel(model);
		return part;
	}
}

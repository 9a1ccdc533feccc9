package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.ui.IWorkbenchPart;

/**
 * An action of a diagram editor: it runs the command it makes for the
 * selected lifelines and connections on the editor's command stack.
 */
public abstract class DiagramAction extends SelectionAction {

	public DiagramAction(IWorkbenchPart part, String text) {
		super(part);
		setId(getClass().getName());
		setText(text);
	}

	/** The command for the selection, or null when there is nothing to do */
	protected abstract Command createCommand();

	protected boolean calculateEnabled() {
		Command c = createCommand();
		return c != null && c.canExecute();
	}

	public void run() {
		execute(createCommand());
	}

	/** The models of the selected edit parts that are of the given type; a lifeline stands for its row */
	protected List getSelected(Class type) {
		List selected = new ArrayList();
		List objects = getSelectedObjects();
		for (int i = 0; i < objects.size(); i++) {
			Object model = objects.get(i) instanceof EditPart ? ((EditPart)objects.get(i)).getModel() : null;
			if (model instanceof ConnectionModel)
				model = ((ConnectionModel)model).getElement();
			if (type.isInstance(model))
				selected.add(model);
		}
		return selected;
	}
}

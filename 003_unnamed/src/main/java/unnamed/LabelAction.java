package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.ui.actions.SelectionAction;

/**
 * Shows or hides a part of the labels of the selected connections: their
 * parameter types or their return type. Undo sets them back.
 */
public abstract class LabelAction extends SelectionAction {

	private ActionSourceEditor editor;
	private boolean returnType, shown;

	public LabelAction(ActionSourceEditor editor, boolean returnType, boolean shown, String text) {
		super(editor);
		this.editor = editor;
		this.returnType = returnType;
		this.shown = shown;
		setId(getClass().getName());
		setText(text);
	}

	protected boolean calculateEnabled() {
		return !getChanged().isEmpty();
	}

	public void run() {
		final List conns = getChanged();
		execute(new Command() {
			public void execute() {
				show(shown);
			}
			public void undo() {
				show(!shown);
			}
			private void show(boolean value) {
				for (int i = 0; i < conns.size(); i++)
					((Connection)conns.get(i)).setShown(returnType, value);
			}
		});
	}

	/** The selected connections whose labels are to change */
	private List getChanged() {
		ElementEditPart[] parts = editor.getSelectedParts();
		List conns = new ArrayList();
		for (int i = 0; i < parts.length; i++) {
			if (parts[i].getConnection().isShown(returnType) != shown)
				conns.add(parts[i].getConnection());
		}
		return conns;
	}
}

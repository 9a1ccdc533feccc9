package unnamed;

/**
 * Shows the parameter types in the labels of the selected calls again.
 */
public class AddArgumentsAction extends LabelAction {

	public AddArgumentsAction(ActionSourceEditor editor) {
		super(editor, false, true, "Add Arguments");
	}
}

package unnamed;

/**
 * Shows the return type in the labels of the selected calls.
 */
public class AddReturnTypeAction extends LabelAction {

	public AddReturnTypeAction(ActionSourceEditor editor) {
		super(editor, true, true, "Add Return Type");
	}
}

package unnamed;

/**
 * Hides the parameter types in the labels of the selected calls.
 */
public class RemoveArgumentsAction extends LabelAction {

	public RemoveArgumentsAction(ActionSourceEditor editor) {
		super(editor, false, false, "Remove Arguments");
	}
}

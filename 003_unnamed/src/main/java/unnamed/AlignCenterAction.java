package unnamed;

/**
 * Moves the selected lifelines to the middle of the diagram.
 */
public class AlignCenterAction extends AlignAction {

	public AlignCenterAction(StringActionSourceEditor editor, DiagramModel diagram) {
		super(editor, diagram, 0, "Align Center");
	}
}

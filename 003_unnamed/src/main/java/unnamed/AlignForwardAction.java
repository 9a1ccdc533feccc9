package unnamed;

/**
 * Moves the selected lifelines one place forward, after the next lifeline.
 */
public class AlignForwardAction extends AlignAction {

	public AlignForwardAction(StringActionSourceEditor editor, DiagramModel diagram) {
		super(editor, diagram, 1, "Align Forward");
	}
}

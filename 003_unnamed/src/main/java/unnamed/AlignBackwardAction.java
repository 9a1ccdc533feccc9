package unnamed;

/**
 * Moves the selected lifelines one place backward, before the previous lifeline.
 */
public class AlignBackwardAction extends AlignAction {

	public AlignBackwardAction(StringActionSourceEditor editor, DiagramModel diagram) {
		super(editor, diagram, -1, "Align Backward");
	}
}

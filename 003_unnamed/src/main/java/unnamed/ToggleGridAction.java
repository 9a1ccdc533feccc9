/*
 * A check-box action that flips the viewer's grid-visible property and mirrors the new state in
 * its check mark.
 */
package unnamed;

import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.SnapToGrid;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.gef.ui.actions.SelectionAction;

/**
 * Shows or hides the grid of the editor's diagram.
 */
public class ToggleGridAction extends SelectionAction {

	private StringActionSourceEditor editor;

	public ToggleGridAction(StringActionSourceEditor editor) {
		super(editor, AS_CHECK_BOX);
		this.editor = editor;
		setId(GEFActionConstants.TOGGLE_GRID_VISIBILITY);
		setText("Grid");
	}

	protected boolean calculateEnabled() {
		// Disabled until the editor has a graphical viewer, which run needs.
		return editor.getGraphicalViewer() != null;
	}

	public void run() {
		GraphicalViewer viewer = editor.getGraphicalViewer();
		// A missing property counts as hidden, so the first run shows the grid.
		boolean visible = !Boolean.TRUE.equals(viewer.getProperty(SnapToGrid.PROPERTY_GRID_VISIBLE));
		viewer.setProperty(SnapToGrid.PROPERTY_GRID_VISIBLE, Boolean.valueOf(visible));
		setChecked(visible);
	}
}

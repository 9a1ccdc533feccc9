package unnamed;

import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.ui.parts.GraphicalViewerKeyHandler;

/** Key handler of the viewer of an ActionSourceEditor */
class EditorKeyHandler extends GraphicalViewerKeyHandler {

	private final ActionSourceEditor editor;

	EditorKeyHandler(ActionSourceEditor editor, GraphicalViewer viewer) {
		super(viewer);
		this.editor = editor;
	}
}

/*
 * A selection tool that ignores any MarqueeDragTracker, leaving the previous tracker in place, so
 * marquee drag-selection does not start.
 */
package unnamed;

import org.eclipse.gef.DragTracker;
import org.eclipse.gef.tools.MarqueeDragTracker;
import org.eclipse.gef.tools.SelectionTool;

class NoMarqueeTool extends SelectionTool {
	
	private final StringActionSourceEditor editor;
	
	NoMarqueeTool(StringActionSourceEditor editor) {
		super();
		this.editor = editor;
	}
	
	public void setDragTracker(DragTracker tracker){
		if (tracker instanceof MarqueeDragTracker) return;
		super.setDragTracker(tracker);
	}
	
	
}

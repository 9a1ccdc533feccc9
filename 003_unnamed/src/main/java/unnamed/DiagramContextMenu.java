package unnamed;

import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.ui.actions.ActionRegistry;

/**
 * The context menu of the viewers of a StringActionSourceEditor.
 */
public class DiagramContextMenu extends DiagramContextMenuProvider {

	public DiagramContextMenu(EditPartViewer viewer, ActionRegistry registry) {
		super(viewer, registry);
	}
}

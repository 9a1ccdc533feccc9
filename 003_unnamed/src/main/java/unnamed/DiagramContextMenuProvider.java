/*
 * Fills a diagram viewer's context menu with every action registered with the editor, each
 * appended to the GEF rest group.
 */
package unnamed;

import java.util.Iterator;

import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;

/**
 * The context menu of a diagram viewer: the actions registered with its editor.
 */
public class DiagramContextMenuProvider extends ContextMenuProvider {

	private ActionRegistry registry;

	public DiagramContextMenuProvider(EditPartViewer viewer, ActionRegistry registry) {
		super(viewer);
		this.registry = registry;
	}

	public void buildContextMenu(IMenuManager menu) {
		// The standard groups are created first because appendToGroup needs GROUP_REST to exist in
		// the menu already.
		GEFActionConstants.addStandardActionGroups(menu);
		for (Iterator it = registry.getActions(); it.hasNext();)
			menu.appendToGroup(GEFActionConstants.GROUP_REST, (IAction)it.next());
	}
}

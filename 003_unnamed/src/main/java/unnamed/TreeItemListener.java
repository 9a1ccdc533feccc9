/*
 * An SWT listener that, for the tree item in an event, turns on show-all in that item's edit part
 * and refreshes it.
 */
package unnamed;

import org.eclipse.gef.EditPart;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TreeItem;

class TreeItemListener implements Listener {
	
	private final OutlineTreeProvider owner;
	
	TreeItemListener(OutlineTreeProvider owner) {
		this.owner = owner;
	}
	
	public void handleEvent(Event e){
		TreeItem item = (TreeItem)e.item;
		// The data must be an EditPart implementing ModelListener.
		EditPart editPart = (EditPart)item.getData();
		((ModelListener)editPart).setShowAll(true);
		editPart.refresh();
	}
	
}

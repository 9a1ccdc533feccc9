package unnamed;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The time totals of the called methods of a diagram: one CountedItem for
 * each method, the one that took longest first.
 */
public class Owner {

	private DiagramModel diagram;

	public Owner(DiagramModel diagram) {
		this.diagram = diagram;
	}

	/** @return the CountedItems of the shown calls, by descending total */
	public ArrayList getItems() {
		ArrayList items = new ArrayList();
		ArrayList conns = diagram.getConnections();
		for (int i = 0; i < conns.size(); i++) {
			Connection c = (Connection) conns.get(i);
			if (c.isReturn() || c.isHidden())
				continue;
			CountedItem item = new CountedItem(c);
			int at = items.indexOf(item);
			if (at < 0) {
				items.add(item);
			} else {
				((CountedItem) items.get(at)).addCount(item.getCount());
				((CountedItem) items.get(at)).addTotal(item.getTotal());
			}
		}
		Collections.sort(items, new DescendingComparator(this));
		return items;
	}
}

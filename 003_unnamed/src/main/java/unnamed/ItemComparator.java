/*
 * Orders DiagramNode objects by label, ascending or descending.
 */
package unnamed;

import java.util.Comparator;

/** Sorts lifelines by their label */
public class ItemComparator implements Comparator {

	private boolean ascending;

	public ItemComparator(boolean ascending) {
		this.ascending = ascending;
	}

	public int compare(Object o1, Object o2) {
		int value = ((DiagramNode) o1).getLabel().compareTo(((DiagramNode) o2).getLabel());
		// Descending order negates the String.compareTo result, so equal labels still compare as
		// 0.
		return ascending ? value : -value;
	}
}

package unnamed;

import java.util.Comparator;

/** Sorts connections in the order of the trace */
public class NodeComparator implements Comparator {

	public int compare(Object o1, Object o2) {
		long i1 = ((Connection) o1).getIndex(), i2 = ((Connection) o2).getIndex();
		return i1 < i2 ? -1 : i1 == i2 ? 0 : 1;
	}
}

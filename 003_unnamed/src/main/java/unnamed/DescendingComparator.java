package unnamed;

import java.util.Comparator;

/** A comparator for sorting in descending order */
class DescendingComparator implements Comparator {
	// The owner of the comparator
	private final Owner owner;

	/** Construct a descending comparator */
	DescendingComparator(Owner owner) {
		this.owner=owner;
	}

	/** Compare two elements */
	public int compare(Object obj1, Object obj2) {
		final boolean flag=OrderFlags.flag; 
		// Get total for first object
		long t1=((CountedItem) obj1).getTotal();
		// Get total for second object
		long t2=((CountedItem) obj2).getTotal();
		// Compute an order value
		int value=t1<t2? -1: t1==t2? 0: 1;
		if(!flag) {
			// If order value is positive ..
			if(value>0) {
				// .. reverse order
				return -1;
			}
			// If order value is negative ..
			if(value<0) {
				// .. reverse order
				return 1;
			}
			value=0;
		}
		return value;
	}
}

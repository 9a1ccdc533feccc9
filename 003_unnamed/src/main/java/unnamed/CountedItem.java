/*
 * Holds a call count and total time for one connection, seeded from it and grown by the add
 * methods. equals and hashCode use the connection id, so items with the same id match in hashed
 * collections.
 */
package unnamed;

public class CountedItem {

	private static final long serialVersionUID = 1L;
	
	private Connection item;//connection
	private int count;//number of call 
	private long total;//Total time taken of all call

	public CountedItem(Connection item){
		
		this.item = item;
		count = item.getCallCount();
		
		long time = item.getTime();
		this.total = time;
		// The stored time is taken as per call: time 5 with count 3 gives a total of 15, while a
		// count of 0 or 1 keeps the raw time.
		if(count > 1){
			this.total = time * count;
		}
		
	}
	
	//Getters
	
	public Connection getItem(){
		return item;
	}
	
	public boolean equals(Object other) {
		 return item.getId().equals(((CountedItem) other).
				 getItem().getId());
	}
	
	public int hashCode() {
		
		return item.getId().hashCode();
	}

	public void addCount(int count){
		this.count += count;
	}
	
	public int getCount(){
		return count;
	}
	
	public void addTotal(long total){
		this.total += total;
	}
	
	public long getTotal(){
		return total;
	}
 }

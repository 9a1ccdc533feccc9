/*
 * A named list of diagram nodes whose name also serves as its string form.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;

public class NamedGroup extends FlagHolder{
	private static final long serialVersionUID = 1L;
	private String name;
	private ArrayList items = new ArrayList();
	
	public NamedGroup(String name){
		this.name = name;
	}
	
	public void addItem(DiagramNode node){
		items.add(node);
	}
	
	public ArrayList getItems(){
		// Sorts the stored list in place on each call and returns it, not a copy.
		Collections.sort(items, new ItemComparator(true));
		return items;
	}
	
	public String getName(){
		return name;
	}
	
	public String toString(){
		return name;
	}
}

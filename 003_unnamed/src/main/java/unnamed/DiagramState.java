package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;

/**
 * Persistable state of a diagram
 * 
 *
 */
public class DiagramState implements Serializable {
	// Serial version UID
	private static final long serialVersionUID=1L;
	
	/** Flags: keyed on a Long, which is an arbitrary ID */
	private HashMap/*<Long,Boolean>*/ flagMap;
	
	/** Map of Long keys to model element attributes */
	private HashMap/*<Long,EntryAttributes>*/ entryMap;
	
	/** Map of String keys to model element layout information */
	private HashMap/*<String,FigureAttributes>*/ attributeMap;
	
	/** The number of groups of nodes */
	private int groupCount;
	
	/** The row index within a group */
	private int rowIndex;
	
	/** The column index within a group */
	private int colIndex;
	
	/**
	 * Construct a DiagramState
	 */
	public DiagramState() {
		flagMap=new HashMap();
		entryMap=new HashMap();
		attributeMap=new HashMap();
		groupCount=0;
		rowIndex=0;
		colIndex=0;
	}
	
	/**
	 * Custom logic to re-create all of the maps, if needed
	 * @param in the input stream
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		int test=DiagramModel.mode; 
		in.defaultReadObject();
		
		if(test==0) {
			// Flags: keyed on a Long, which is an arbitrary ID
			if(flagMap==null) {
				flagMap=new HashMap();
			}
			
			// Map of Long keys to model element attributes
			if(entryMap==null) {
				entryMap=new HashMap();
			}
			
			// Map of String keys to model element layout information
			if(attributeMap==null) {
				attributeMap=new HashMap();
			}
		} else if(flagMap==null) {
			attributeMap=new HashMap();
		}
	}
	
	/**
	 * "Automatic" layout of a new node
	 * Places each node in a separate row until a new group is added
	 * @param node the node
	 * @return the location
	 */
	Point locate(DiagramNode node) {
		// The <code>node</code> is not used here
		final int colWidth=120+70, rowHeight=23+70;
		// Get location for specified row and column
		Point point=new Point(colIndex*colWidth, rowIndex*rowHeight);
		// Move to the next location
		this.advance();
		return point;
	}
	
	/**
	 * Advance to the next (auto) location
	 */
	private void advance() {
		int test=DiagramModel.mode;
		if(test==0) {
			// If column is zero and the last row is reached then add a new group
			if(colIndex==0 && rowIndex==groupCount) {
				// New group
				groupCount++;
				// Reset to first row
				rowIndex=0;
				// Get column position
				colIndex=groupCount;
				return;
			}
			// Go down a row in the current group
			if(rowIndex<groupCount) {
				rowIndex++;
				return;
			}
		}
		if(colIndex>0) {
			// Move left one column
			colIndex--;
		}
	}
	
	/**
	 * Check if a flag is set
	 * @param flag the flag ID
	 * @return the state of the flag
	 */
	public boolean getFlag(long flag) {
		Boolean state=(Boolean) flagMap.get(new Long(flag));
		return state.booleanValue();
	}
	
	/**
	 * Set a flag
	 * @param flag the flag ID
	 * @param value the state of the flag
	 */
	public void setFlag(long flag, boolean value) {
		flagMap.put(new Long(flag),new Boolean(value));
	}

	/**
	 * Set a flag value if it is not already set
	 * @param flag the flag key
	 * @param value the flag value
	 */
	public void setFlagIfAbsent(long flag, boolean value) {
		final int test=DiagramModel.mode; 
		Object existing=flagMap.get(new Long(flag));
		if (test==0 && existing==null) flagMap.put(new Long(flag),new Boolean(value));
	}
	
	/**
	 * Get a model element's selection state
	 * @param id the model element ID
	 * @return whether selected or not
	 */
	public boolean isSelected(long id) {
		return entryFor(id).isSelected();
	}
	
	/**
	 * Set a model element's selection state
	 * @param id the model element ID
	 * @param selected whether selected or not
	 */
	public void setSelected(long id, boolean selected) {
		entryFor(id).setSelected(selected);
	}
	
	/**
	 * Set model element style
	 * @param id the model element ID
	 * @param style the style
	 */
	public void setStyle(long id, ChangeGuard style) {
		entryFor(id).setStyle(style);
	}
	
	/**
	 * Get model element style
	 * @param id the model element ID
	 * @return the style
	 */
	public ChangeGuard getStyle(long id) {
		return entryFor(id).getStyle();
	}
	
	/**
	 * Define layout information for a connection
	 * @param id the connection ID
	 * @param points the points 
	 */
	public void setBendpoints(long id, StateBendpoint points[]) {
		entryFor(id).setBendpoints(points);
	}
	
	/**
	 * Get bendpoints for a connection
	 * @param id the ID of the connection
	 * @return the bendpoints
	 */
	public StateBendpoint[] getBendpoints(long id) {
		return entryFor(id).getBendpoints();
	}
	
	/**
	 * Set fill color for a node
	 * @param id the ID of the node
	 * @param color the fill color
	 */
	public void setFill(long id, ChangeGuard color) {
		entryFor(id).setFill(color);
	}
	
	/**
	 * Get the fill color for a node
	 * @param id the ID of the node
	 * @return the fill color
	 */
	public ChangeGuard getFill(long id) {
		return entryFor(id).getFill();
	}
	
	/**
	 * Set element visibility
	 * @param elementName the name of the element
	 * @param visible the visibility setting
	 */
	public void setVisible(String elementName, boolean visible) {
		attributesFor(elementName).setVisible(visible);
	}
	
	/**
	 * Set element enabled state
	 * @param elementName the name of the element
	 * @param enabled the enabled setting
	 */
	public void setEnabled(String elementName, boolean enabled) {
		attributesFor(elementName).setEnabled(enabled);
	}
	
	/**
	 * Set element expanded state
	 * @param elementName the name of the element
	 * @param value the expanded setting
	 */
	public void setExpanded(String elementName, boolean value) {
		attributesFor(elementName).setExpanded(value);
	}
	
	/**
	 * Check element visibility
	 * @param elementName the name of the element
	 * @return the visibility setting
	 */
	public boolean isVisible(String elementName) {
		return attributesFor(elementName).isVisible();
	}
	
	/**
	 * Set element locked state
	 * @param elementName the name of the element
	 * @param value the locked setting
	 */
	public void setLocked(String elementName, boolean value) {
		attributesFor(elementName).setLocked(value);
	}
	
	/**
	 * Check element enabled
	 * @param elementName the name of the element
	 * @return the enabled setting
	 */
	public boolean isEnabled(String elementName) {
		return attributesFor(elementName).isEnabled();
	}
	
	/**
	 * Check element expanded
	 * @param elementName the name of the element
	 * @return the expanded setting
	 */
	public boolean isExpanded(String elementName) {
		return attributesFor(elementName).isExpanded();
	}
	
	/**
	 * Check element locked state
	 * @param elementName the name of the element
	 * @return the locked setting
	 */
	public boolean isLocked(String elementName) {
		return attributesFor(elementName).isLocked();
	}
	
	/**
	 * Set location of an element
	 * @param elementName the name of the element
	 * @param coordinates the coordinates
	 */
	public void setLocation(String elementName, Point coordinates) {
		attributesFor(elementName).setLocation(coordinates);
	}
	
	/**
	 * Get location of an element
	 * @param elementName the name of the element
	 * @return the location
	 */
	public Point getLocation(String elementName) {
		return attributesFor(elementName).getLocation();
	}
	
	/**
	 * Set the size of a node
	 * @param elementName the name of the element
	 * @param value the size of the node
	 */
	public void setSize(String elementName, Dimension value) {
		attributesFor(elementName).setSize(value);
	}
	
	/**
	 * Get the size of a node
	 * @param elementName the name of the element
	 * @return the size of the node
	 */
	public Dimension getSize(String elementName) {
		return attributesFor(elementName).getSize();
	}
	
	/**
	 * Get the attributes for a named element
	 * If there are no current attributes, a new set of attributes will be created
	 * @param elementName the name of the element
	 * @return the figure element attributes
	 */
	private FigureAttributes attributesFor(String elementName) {
		final int test=DiagramModel.mode; 
		FigureAttributes attributes=(FigureAttributes) attributeMap.get(elementName);
		if(test==0 && attributes==null) {
			attributes=new FigureAttributes(this, null);
			attributeMap.put(elementName,attributes);
		}
		return attributes;
	}
	
	/**
	 * Get the attributes for a specified entity
	 * @param id the ID of the entity
	 * @return the attributes
	 */
	private EntryAttributes entryFor(long id) {
		final int test=DiagramModel.mode; 
		Long key=new Long(id);
		EntryAttributes attributes=(EntryAttributes)entryMap.get(key);
		if(test==0 && attributes==null) {
			attributes=new EntryAttributes(this, null);
			entryMap.put(key,attributes);
		}
		return attributes;
	}

	/**
	 * Test that a diagram state can be serialized and deserialized
	 * @param args the program arguments
	 * @throws Exception the exception
	 */
	public static void roundTrip(String[] args) throws Exception {
		// Create an output stream for serialized data
		ByteArrayOutputStream stream=new ByteArrayOutputStream();
		// Create serialized version of a new state
		ObjectOutputStream out=new ObjectOutputStream(stream);
		out.writeObject(new DiagramState());
		// Get data stream as byte array
		byte[] data=stream.toByteArray();
		// Create input stream for serialized data
		ObjectInputStream in=new ObjectInputStream(new ByteArrayInputStream(data));
		// Re-create state by deserialization
		DiagramState restored=(DiagramState) in.readObject();
		// Verify that an object was deserialized
		restored.getClass();
	}
}

package unnamed;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;

import com.evvelix.aspect.ISequenceJoinPoint;
import com.evvelix.traces.db.TraceDBManager;

/**
 * The sequence diagram of one trace: a lifeline (DiagramNode) for each class
 * and a connection (Connection) for each call and return of the trace.
 */
public class DiagramModel extends FlagHolder {
	private static final long serialVersionUID = 1L;

	static int mode;

	// Where the trace is: the database file, its folder and the trace name
	private String fileName, dirPath, traceFileName;

	// The lifelines by class name, in the order they first show up
	private LinkedHashMap nodes = new LinkedHashMap();
	// All the connections in the order of the trace
	private ArrayList connections = new ArrayList();

	private boolean toggled, collapsed, loading, updating, returnsShown = true;

	public DiagramModel(String fileName, String dirPath, String traceFileName) {
		this.fileName = fileName;
		this.dirPath = dirPath;
		this.traceFileName = traceFileName;
	}

	/** Loads the trace again and rebuilds the diagram from it */
	public void reload() throws Exception {
		build(TraceDBManager.loadTraceFile(fileName, dirPath, traceFileName));
	}

	/**
	 * Builds the lifelines and connections from the join points of a trace.
	 * @param joinPoints the ISequenceJoinPoints in the order of the trace
	 */
	public void build(List joinPoints) {
		nodes.clear();
		connections.clear();
		IdentityHashMap byJoinPoint = new IdentityHashMap();
		for (int i = 0; i < joinPoints.size(); i++) {
			ISequenceJoinPoint jp = (ISequenceJoinPoint) joinPoints.get(i);
			ISequenceJoinPoint call = jp;
			if (jp.isReturnCall() && jp.getMatchingJoinPoint() != null)
				call = jp.getMatchingJoinPoint();
			DiagramNode caller = nodeFor(call.getThisClass());
			DiagramNode callee = nodeFor(call.getTargetClass());
			Connection c = jp.isReturnCall()
				? new Connection(callee, caller, this, jp)
				: new Connection(caller, callee, this, jp);
			Connection opposite = (Connection) byJoinPoint.get(jp.getMatchingJoinPoint());
			if (opposite != null) {
				c.setOpposite(opposite);
				opposite.setOpposite(c);
			}
			byJoinPoint.put(jp, c);
			addConnection(c);
		}
		recalculate();
		fireChanged();
	}

	private DiagramNode nodeFor(String className) {
		DiagramNode node = (DiagramNode) nodes.get(className);
		if (node == null) {
			node = new DiagramNode(className, this);
			nodes.put(className, node);
		}
		return node;
	}

	/** Puts a connection back in its place */
	void addConnection(Connection c) {
		ConnectionModel.insert(connections, c);
		c.getSource().getConnectionModel().addSource(c);
		c.getTarget().getConnectionModel().addTarget(c);
	}

	/** Takes a connection out of the diagram */
	public void removeConnection(Connection c) {
		connections.remove(c);
		c.getSource().getConnectionModel().removeSource(c);
		c.getTarget().getConnectionModel().removeTarget(c);
	}

	/** Has the connection leave another lifeline */
	public void setSource(Connection c, DiagramNode node) {
		c.getSource().getConnectionModel().removeSource(c);
		c.setSource(node);
		node.getConnectionModel().addSource(c);
	}

	/** Has the connection reach another lifeline */
	public void setTarget(Connection c, DiagramNode node) {
		c.getTarget().getConnectionModel().removeTarget(c);
		c.setTarget(node);
		node.getConnectionModel().addTarget(c);
	}

	/** All the connections in the order of the trace */
	public ArrayList getConnections() {
		return connections;
	}

	/** The connection after the given one in the trace, or null */
	public Connection nextConnection(Connection c) {
		int i = connections.indexOf(c) + 1;
		return i > 0 && i < connections.size() ? (Connection) connections.get(i) : null;
	}

	private boolean isShown(Connection c) {
		return !c.isHidden() && (returnsShown || !c.isReturn());
	}

	/** The shown connection before the given one, or null */
	public Object previousShown(Connection c) {
		for (int i = connections.indexOf(c) - 1; i >= 0; i--) {
			if (isShown((Connection) connections.get(i)))
				return connections.get(i);
		}
		return null;
	}

	/** The shown connection after the given one, or null */
	public Object nextShown(Connection c) {
		for (int i = connections.indexOf(c) + 1; i > 0 && i < connections.size(); i++) {
			if (isShown((Connection) connections.get(i)))
				return connections.get(i);
		}
		return null;
	}

	/** The lifelines */
	public ArrayList getNodes() {
		return new ArrayList(nodes.values());
	}

	/** Puts the lifelines in the given order */
	public void setNodes(List order) {
		nodes.clear();
		for (int i = 0; i < order.size(); i++)
			nodes.put(((DiagramNode) order.get(i)).getName(), order.get(i));
		fireChanged();
	}

	/**
	 * @param marked true for the marked lifelines only, false for all
	 */
	public DiagramNode[] getNodes(boolean marked) {
		ArrayList list = getNodes();
		for (int i = list.size() - 1; marked && i >= 0; i--) {
			if (!((DiagramNode) list.get(i)).isMarked())
				list.remove(i);
		}
		return (DiagramNode[]) list.toArray(new DiagramNode[list.size()]);
	}

	/**
	 * @param shownOnly true for the lifelines that are not hidden
	 */
	public List getChildren(boolean shownOnly) {
		ArrayList list = getNodes();
		for (int i = list.size() - 1; shownOnly && i >= 0; i--) {
			if (((DiagramNode) list.get(i)).isHidden())
				list.remove(i);
		}
		return list;
	}

	/**
	 * Numbers the shown connections row by row and builds the activations of
	 * each lifeline: from the row of a call to the row of its return.
	 * Hidden connections get row -1.
	 */
	public void recalculate() {
		int rank = 0;
		// the last shown row at each connection
		int[] lastRow = new int[connections.size()];
		for (int i = 0; i < connections.size(); i++) {
			Connection c = (Connection) connections.get(i);
			c.setRank(isShown(c) ? rank++ : -1);
			lastRow[i] = rank - 1;
		}
		ArrayList all = getNodes();
		for (int i = 0; i < all.size(); i++) {
			ConnectionModel cm = ((DiagramNode) all.get(i)).getConnectionModel();
			ArrayList calls = cm.getInputs();
			ArrayList activations = new ArrayList();
			for (int j = 0; j < calls.size(); j++) {
				Connection call = (Connection) calls.get(j);
				if (call.getRank() < 0)
					continue;
				// to the row of the return, or the last shown row before it
				int at = connections.indexOf(call.getOpposite());
				int end = at >= 0 ? lastRow[at] : rank - 1;
				activations.add(new NodeModel(call.getRank(), end));
			}
			cm.setNodes(activations);
		}
	}

	/** Shows every lifeline and connection again and clears the marks */
	public void resetState() {
		for (int i = 0; i < connections.size(); i++) {
			Connection c = (Connection) connections.get(i);
			c.setHidden(false);
			c.setSelected(false);
		}
		ArrayList all = getNodes();
		for (int i = 0; i < all.size(); i++) {
			DiagramNode n = (DiagramNode) all.get(i);
			n.setHidden(false);
			n.setMarked(false);
			n.setSelected(false);
		}
	}

	public boolean isToggled() {
		return toggled;
	}

	public void setToggled(boolean toggled) {
		this.toggled = toggled;
	}

	/** A toggled diagram can be toggled back */
	public boolean canUndo() {
		return toggled;
	}

	public void collapse() {
		collapsed = true;
	}

	public void expand() {
		collapsed = false;
	}

	/** Whether the outline shows the lifelines without their calls */
	public boolean isCollapsed() {
		return collapsed;
	}

	/** Whether the returns are shown */
	public boolean areReturnsShown() {
		return returnsShown;
	}

	public void setReturnsShown(boolean shown) {
		returnsShown = shown;
		recalculate();
		fireChanged();
	}

	/** Whether the diagram may be changed: it is not being loaded or updated */
	public boolean isEditable() {
		return !loading && !updating;
	}

	/** While loading the listeners are not told of changes */
	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	/** While updating the listeners are told once, at the end */
	public void setUpdating(boolean updating) {
		this.updating = updating;
		if (!updating)
			fireChanged();
	}

	/** Refreshes every lifeline and tells the listeners */
	public void refresh() {
		ArrayList all = getNodes();
		for (int i = 0; i < all.size(); i++)
			((DiagramNode) all.get(i)).refresh(false);
		fire("refresh");
	}

	/** Tells the listeners that the state of the elements changed */
	public void update() {
		fire("update");
	}

	/** Tells the listeners that the diagram changed */
	public void fireChanged() {
		fire("contents");
	}

	private void fire(String property) {
		if (!loading && !updating)
			firePropertyChange(property, null, null);
	}
}

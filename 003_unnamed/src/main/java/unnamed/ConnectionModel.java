package unnamed;

import java.util.ArrayList;

/**
 * The lifeline of a DiagramNode: the calls and returns that leave and reach
 * it, in the order of the trace, and its activations.
 */
public class ConnectionModel extends FlagHolder {
	private static final long serialVersionUID = 1L;

	private DiagramNode element;
	private ArrayList sources = new ArrayList();
	private ArrayList targets = new ArrayList();
	private ArrayList nodes = new ArrayList();

	public ConnectionModel(DiagramNode element) {
		this.element = element;
	}

	/** The lifeline's head */
	public DiagramNode getElement() {
		return element;
	}

	/** The activations (NodeModel) */
	public ArrayList getNodes() {
		return nodes;
	}

	void setNodes(ArrayList nodes) {
		this.nodes = nodes;
		firePropertyChange("nodes", null, null);
	}

	/** A copy of the connections that leave this lifeline */
	public ArrayList getSourceConnections() {
		return new ArrayList(sources);
	}

	/** A copy of the connections that reach this lifeline */
	public ArrayList getTargetConnections() {
		return new ArrayList(targets);
	}

	/** The calls that reach this lifeline */
	public ArrayList getInputs() {
		return calls(targets);
	}

	/** The calls that leave this lifeline */
	public ArrayList getOutputs() {
		return calls(sources);
	}

	/** What the lifeline sends, first in the outline */
	public ArrayList getPrimaryConnections() {
		return getSourceConnections();
	}

	/** What the lifeline receives */
	public ArrayList getSecondaryConnections() {
		return getTargetConnections();
	}

	/** All the connections of the lifeline in the order of the trace */
	public ArrayList getConnections() {
		ArrayList all = new ArrayList(sources);
		for (int i = 0; i < targets.size(); i++) {
			if (!all.contains(targets.get(i)))
				insert(all, (Connection) targets.get(i));
		}
		return all;
	}

	private ArrayList calls(ArrayList conns) {
		ArrayList calls = new ArrayList();
		for (int i = 0; i < conns.size(); i++) {
			if (!((Connection) conns.get(i)).isReturn())
				calls.add(conns.get(i));
		}
		return calls;
	}

	void addSource(Connection c) {
		insert(sources, c);
		firePropertyChange("sources", null, c);
	}

	void addTarget(Connection c) {
		insert(targets, c);
		firePropertyChange("targets", null, c);
	}

	void removeSource(Connection c) {
		sources.remove(c);
		firePropertyChange("sources", c, null);
	}

	void removeTarget(Connection c) {
		targets.remove(c);
		firePropertyChange("targets", c, null);
	}

	/** Puts a connection in its place in the order of the trace */
	static void insert(ArrayList list, Connection c) {
		int i = list.size();
		while (i > 0 && ((Connection) list.get(i - 1)).getIndex() > c.getIndex())
			i--;
		list.add(i, c);
	}
}

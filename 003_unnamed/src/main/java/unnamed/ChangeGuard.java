package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

import org.eclipse.gef.commands.Command;

/**
 * Removes connections from their diagram (the duplicate removal) and puts
 * them back on undo. A DiagramState keeps it as the style and fill of an
 * element.
 */
public class ChangeGuard extends Command implements Serializable {
	private static final long serialVersionUID = 1L;

	static boolean flag;
	static boolean active;
	static boolean guard;

	private Connection[] connections;
	private boolean withOpposites, refreshNodes, recalculate, notify;
	// What was taken out, the opposites included
	private ArrayList removed = new ArrayList();

	/**
	 * @param connections the connections to remove
	 * @param withOpposites whether the return of a call (and the call of a return) goes too
	 * @param refreshNodes whether the lifelines of the connections are refreshed
	 * @param recalculate whether the rows and activations are recalculated
	 * @param notify whether the listeners of the diagram are told
	 */
	public ChangeGuard(Connection[] connections, boolean withOpposites, boolean refreshNodes,
			boolean recalculate, boolean notify) {
		this.connections = connections;
		this.withOpposites = withOpposites;
		this.refreshNodes = refreshNodes;
		this.recalculate = recalculate;
		this.notify = notify;
	}

	public boolean canExecute() {
		return connections.length > 0;
	}

	public void execute() {
		for (int i = 0; i < connections.length; i++) {
			remove(connections[i]);
			if (withOpposites && connections[i].getOpposite() != null)
				remove(connections[i].getOpposite());
		}
		done();
	}

	private void remove(Connection c) {
		if (removed.contains(c))
			return;
		c.getDiagram().removeConnection(c);
		removed.add(c);
	}

	public void undo() {
		for (int i = 0; i < removed.size(); i++) {
			Connection c = (Connection) removed.get(i);
			c.getDiagram().addConnection(c);
		}
		done();
		removed.clear();
	}

	private void done() {
		for (int i = 0; i < removed.size(); i++) {
			Connection c = (Connection) removed.get(i);
			if (refreshNodes) {
				c.getSource().refresh(true);
				c.getTarget().refresh(true);
			}
		}
		DiagramModel diagram = connections[0].getDiagram();
		if (recalculate)
			diagram.recalculate();
		if (notify)
			diagram.fireChanged();
	}
}

/*
 * Re-routes, removes or hides the connections attached to a non-empty array of diagram nodes, then
 * redraws them. refreshAll visits the nodes in array order, letting updateConnections handle each
 * node's incoming and then outgoing connections before refreshing that node. It then refreshes the
 * node list of the diagram owning the first node. updateConnections relies on findAnchorTarget to
 * walk the diagram's connection chain for a visible replacement endpoint.
 */
package unnamed;

import java.util.ArrayList;

public class DiagramRefresher 
{
	/**
	 * Nodes to process; the constructor rejects an empty array, so refreshAll can read index 0.
	 */
	private DiagramNode[] nodes;
	private static String strings;
	static
	{
		// The string is decoded by XOR-ing its characters with a repeating five-character key.
		String key = "POEHC";
		String se = "";

		char[] temp = se.toCharArray();
		int i;
		for( i = 0; i<temp.length;i++){
			temp[i] = (char) (((int)temp[i]) ^ (key.charAt(i%(key.length()))));
		}
		strings = new String(temp).intern();
	}
	public DiagramRefresher(DiagramNode[] nodes)
	{
		boolean b = ChangeGuard.flag;
		if (!b)
		{
			if (nodes == null)
				throw new InstantiationError(strings);
		}

		if (nodes.length == 0)
			throw new InstantiationError(strings);

		this.nodes = nodes;
	}
	
	// Follows the chain of connections after the given one and returns the first one
	// that is visible and whose source node is visible, or null.
	private Connection findAnchorTarget(Connection connection)
	{
		boolean b = ChangeGuard.flag;
		DiagramModel diagram = connection.getDiagram();
		Connection next = diagram.nextConnection(connection);
		while (next != null)
		{
			// With ChangeGuard.flag set, the first following connection is returned without any
			// visibility check.
			if(b)
				return next;

			if (!next.isHidden())
			{
				if (!next.getSource().isHidden())
					break;
			}

			next = diagram.nextConnection(next);
		}
		
		return next;
	}
	
	private void updateConnections(DiagramNode node)
	{
		boolean b = ChangeGuard.flag;
		if (!b)
		{
			if (node.isHidden())
				return;
		}

		if (!b)
		{
			if (node.getConnectionModel() == null)
				return;
		}

		ConnectionModel connectionModel = node.getConnectionModel();

		ArrayList targetConnections = connectionModel.getTargetConnections();
		// Incoming connections: an unpinned, redirectable one is re-targeted to the source of the
		// first visible connection after its opposite, or removed if none exists; any other
		// visible one is hidden. Both loops are skipped when ChangeGuard.flag is set.
		for(int i = 0; !b && i < targetConnections.size(); i++)
		{
			Connection connection = (Connection)targetConnections.get(i);
			DiagramModel diagram = connection.getDiagram();

			if (connection.isHidden())
				continue;

			if (!connection.isPinned() && connection.isRedirectable())
			{
				Connection anchor = findAnchorTarget(connection.getOpposite());

				if (anchor == null)
				{
					diagram.removeConnection(connection);
					continue;
				}

				// The target only changes when it differs from the anchor's source, so a
				// connection that already points there is left alone.
				if (!anchor.getSource().equals(connection.getTarget()))
				{
					diagram.setTarget(connection, anchor.getSource());
				}
			}
			else
			{
				connection.setHidden(true);
			}
		}
	     
		ArrayList sourceConnections = connectionModel.getSourceConnections();

		// Outgoing connections reverse the test: a non-redirectable one is re-sourced from the
		// first visible connection after itself, while a redirectable one is hidden.
		for(int i = 0; !b && i < sourceConnections.size(); i++)
		{
			Connection connection = (Connection)sourceConnections.get(i);
			DiagramModel diagram = connection.getDiagram();

			if (connection.isPinned())
				continue;
			
			if (connection.isHidden())
				continue;

			if (!connection.isRedirectable())
			{
				Connection anchor = findAnchorTarget(connection);

				if (anchor == null)
				{
					diagram.removeConnection(connection);
					continue;
				}

				if (!anchor.getSource().equals(connection.getSource()))
				{
					diagram.setSource(connection, anchor.getSource());
				}
			}
			else
			{
				connection.setHidden(true);
			}
		}

	}

	public void refreshAll()
	{
		boolean b = ChangeGuard.flag;
		DiagramModel diagram = nodes[0].getDiagram();

		for (int i = 0; i < nodes.length; i++)
		{
			updateConnections(nodes[i]);
			if (b)
				break;
			nodes[i].refresh(true);
		}

		// Without the flag, the second pass refreshes every node of the diagram, which also covers
		// nodes outside the array that received redirected connections.
		DiagramNode[] allNodes = nodes;

		if (!b)
			allNodes = diagram.getNodes(false);

		for (int i = 0; i < allNodes.length; i++)
		{
			allNodes[i].refresh(true);
			if (b)
				break;
		}
	}
}

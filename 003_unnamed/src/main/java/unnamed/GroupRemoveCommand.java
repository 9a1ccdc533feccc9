package unnamed;

import java.io.Serializable;

import org.eclipse.gef.commands.Command;

public class GroupRemoveCommand extends Command implements Serializable
{
	private static final long serialVersionUID = 1L;

	
	private MarkCommand delegate = null;
	private DiagramNode[] sourceNodes;
	private DiagramNode[] targetNodes;	
	private DiagramModel diagram;  

	/**
	 * Creates a new GroupRemoveCommand.
	 * @param sourceNodes the nodes passed to the mark command
	 * @param targetNodes the nodes passed to the multi command
	 * @param diagram the diagram updated after execution
	 */
	public GroupRemoveCommand(DiagramNode[] sourceNodes, DiagramNode[] targetNodes, DiagramModel diagram)
	{
		this.sourceNodes = sourceNodes;
		this.targetNodes = targetNodes;
		this.diagram = diagram; 
	}

	/**
	 * Runs the mark command on the source nodes and the multi command
	 * on the target nodes, then updates the diagram.
	 */
	public void execute()
	{ 
		boolean b = ChangeGuard.flag;

		if (!b)
		{
			if (sourceNodes.length==0 && targetNodes.length==0)
				return;
		}

		if(sourceNodes.length > 0)
		{
			delegate = new MarkCommand(sourceNodes);
		
			delegate.execute();
		}
		
		if(targetNodes.length > 0)
			new MultiCommand(targetNodes).execute();
		
		diagram.update();
	}

	public void undo()
	{ 
		boolean b = ChangeGuard.flag;
		if (!b)
		{
			if(!canUndo()) return;
		}
		
		if(!b)
		{
			if (delegate == null)
				return;
		}
		
		delegate.undo();
	}

	public boolean canUndo()
	{
		boolean b = ChangeGuard.flag;
		if (!b)
		{
			if (targetNodes == null)
				return true;
		}

		int length = targetNodes.length;
		if (b)
			return (length & 1) != 0;

		return length == 0; // If there is one, return false;
	}
	 
}

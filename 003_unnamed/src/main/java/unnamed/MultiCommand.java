package unnamed;

import java.io.Serializable;

import org.eclipse.gef.commands.Command;

/**
 * MultiCommand works on several DiagramNodes of one
 * Diagram.
 *
 */
public class MultiCommand extends Command implements Serializable {
	private static final long serialVersionUID = 1L;

	private DiagramNode[] nodes;
	
	/**
	 * Constructs the instance including the DiagramNodes to be
	 * used in the execute method.
	 * @param nodes the DiagramNodes to work on, must not be empty
	 */
	public MultiCommand(DiagramNode[] nodes) {
		if ((!ChangeGuard.active && nodes == null) || 
				nodes.length == 0)
			throw new InstantiationError(errorMessage);
		
		this.nodes = nodes;
	}
	
	/** @see Command#execute()
	 */
	public void execute() {
		DiagramModel diagram = nodes[0].getDiagram();
		new DiagramStateCommand(
			diagram, false).execute();
		new DiagramRefresher(nodes).refreshAll();
		new DiagramUpdateCommand(diagram).execute();
		diagram.refresh();
	}
	
	/** @see Command#canUndo()
	 */
	public boolean canUndo() {
		return false;
	}
	
	private static String errorMessage;
	static {
		char[]s = "".toCharArray();
		for(int i = 0, j = s.length ; j > i; i++)
			s[i] ^= i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 0x7b : 0x36 :
				0x1a : 0xa : 0x3d;
		errorMessage = new String(s).intern();
		}
}

package unnamed;

import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.ui.IWorkbenchPart;

/**
 * CommandAction runs a Command on a Diagram.
 *
 */
public class CommandAction extends SelectionAction {
	private DiagramModel diagram;
	private static String actionId;

	/** Constructs this CommandAction with the given Editor and Diagram
	 * @param editor
	 * @param diagram
	 */
	public CommandAction(IWorkbenchPart editor, DiagramModel diagram) {
		super(editor);
		this.diagram = diagram;
		setId(actionId);
	}

	/** @see SelectionAction#calculateEnabled()
	 */
	protected boolean calculateEnabled() {
		return true;
	}
	
	/** Runs this Command on the given Diagram
	 */
	public void run() {
		execute(new DiagramActionCommand(diagram));
	}
	
	static {
		char[]s = "".toCharArray();
		for(int i = 0, j = s.length ; j > i; i++)
			s[i] ^= i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 0x35 : 0x34 : 0x59
				: 0x42 : 0x78;
		actionId = new String(s).intern();
		}
}

/*
 * Selection action that toggles whether the diagram model shows returns. calculateEnabled keeps
 * the label in step with the current state and always enables the action. run executes a
 * ToggleVisibilityCommand that hides returns when they are shown and shows them otherwise.
 */
package unnamed;

import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.ui.part.WorkbenchPart;

public class SwitchModeAction extends SelectionAction {
	private DiagramModel diagramModel;
	/**
	 * Filled by the static block before any constructor runs: index 2 is the action id, 1 the
	 * label while returns are shown, 0 otherwise.
	 */
	private static String[] strings;
	
	public SwitchModeAction(WorkbenchPart part, DiagramModel diagramModel)
	{
		super(part);
		this.diagramModel = diagramModel;
		setId(strings[2]);
	}
	
	protected boolean calculateEnabled()
	{
		// With ModeFlags.flag set, the state check is skipped and the label at index 0 is used.
		boolean b = ModeFlags.flag;
		if (!b)
		{
			if(diagramModel.areReturnsShown())
			{
				setText(strings[1]);
				if(!b) return true;
			}
		}

		setText(strings[0]);
		return true;
	}
	
	public void run()
	{
		boolean b = ModeFlags.flag;
		if (!b)
		{
			if(diagramModel.areReturnsShown())
			{
				execute(new ToggleVisibilityCommand(diagramModel, false));
				if(!b) return;
			}
		}

		execute(new ToggleVisibilityCommand(diagramModel, true));
	}
	
	static
	{
		// Each string is decoded by XOR-ing its characters with a repeating five-character key.
		String keys[] = {"Z","c","w","\5","q"};
		String se[] = {"", "", ""};
		strings = new String[se.length];
		for(int i =0;i<se.length; i++){
			char[] temp = se[i].toCharArray();
			for(int p=0;p<temp.length;p++)
			{
				temp[p] = (char)((int)temp[p] ^ (int)(keys[p % keys.length].charAt(0)));
			}
			strings[i] = new String(temp).intern();
		}
	}
}

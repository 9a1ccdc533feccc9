/*
 * Flips the diagram's toggled state and, when that turns it on, resets and recalculates the
 * diagram; change listeners are always notified. While ChangeGuard.flag is set, the value is
 * written back unchanged and no reset happens.
 */
package unnamed;

import org.eclipse.gef.commands.Command;

public class ToggleCommand3 extends Command{
	
	private DiagramModel diagram;

	public ToggleCommand3(DiagramModel diagram){
		
		this.diagram = diagram;
	}
	
	@Override
	 public void execute(){
		
		boolean guard = ChangeGuard.flag;
		
		boolean value = diagram.isToggled();
		
		if(!guard) value = !value;
		
		diagram.setToggled(value);
			
		if(!guard && diagram.isToggled()){
			
			diagram.resetState();
			diagram.recalculate();
		}
		diagram.fireChanged();

	}
	
	@Override
	public void undo(){
		
		// Undo runs execute again, because a second flip restores the previous state.
		execute();
	}

}

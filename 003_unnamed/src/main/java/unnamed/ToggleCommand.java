/*
 * An undoable GEF command that flips a diagram model's toggled flag, then calls fireChanged on
 * that model.
 */
package unnamed;

import org.eclipse.gef.commands.Command;

public class ToggleCommand extends Command {

    private DiagramModel target;
    
    public ToggleCommand(DiagramModel target) {
        this.target = target;
    }
    
    /**
     * 
     * @see org.eclipse.gef.commands.Command#execute()
     */
    public void execute() {
        target.setToggled(!target.isToggled());
        target.fireChanged();
    }
    
    /**
     * 
     * @see org.eclipse.gef.commands.Command#undo()
     */
    public void undo() {
        // Toggling twice restores the flag, so undo simply runs execute again, which fires another
        // change as well.
        execute();
    }

}

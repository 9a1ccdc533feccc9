package unnamed;

import java.beans.PropertyChangeListener;

import org.eclipse.gef.editparts.AbstractGraphicalEditPart;

public abstract class ListeningEditPart extends AbstractGraphicalEditPart implements PropertyChangeListener{
	
	/**
	 * Method activate.
	 * Starts listening to model parts
	 * @see org.eclipse.gef.editparts.AbstractEditPart#activate()
	 */
	public void activate(){
		super.activate();
		((FlagHolder)getModel()).addListener(this);
	}
	
	/**
	 * Method deactivate.
	 * Stops listening to model parts
	 * @see org.eclipse.gef.editparts.AbstractEditPart#deactivate()
	 */
	public void deactivate(){
		super.deactivate();
		((FlagHolder)getModel()).removeListener(this);
	}
	
}

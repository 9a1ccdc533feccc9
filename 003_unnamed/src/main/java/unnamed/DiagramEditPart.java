/*
 * Acts as the GEF edit part for a DiagramModel, drawn as a ToolbarFigure whose children come from
 * the model's getChildren(true). While active it listens to the diagram. When a matching property
 * change arrives, it resets the contents of its own viewer and of the viewer held by its ViewModel
 * to the same diagram, so both views rebuild together. setViewModel must have been called before
 * such an event arrives, because propertyChange reads viewModel without a check.
 */
package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import org.eclipse.draw2d.FreeformLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;

public class DiagramEditPart extends AbstractGraphicalEditPart implements PropertyChangeListener
{

	private ViewModel viewModel;
	
	/**
	 * Filled once by the static initializer with the three property names that propertyChange
	 * compares against.
	 */
	private static String[ ] strings;
	
	static{
		
		String[] strings = new String[3];
		
		char[] decodes =  ("").toCharArray();
		
		// Each character is XORed with a key character chosen by its index mod 5, so index 7 uses
		// the case 2 key and index 9 uses the default key.
		for(int i = 0, l = decodes.length; i < l; i++){

			switch(i%5){
			case 0:
				decodes[i] ^= 'R';	
				break;		
			case 1:
				decodes[i] ^= '&';	
				break;
			case 2:
				decodes[i] ^= 'I';	
				break;
			case 3:
				decodes[i] ^= 'C';	
				break;	
			default:
				decodes[i] ^= '`';	
				break;
			}
		}
		strings[0] = new String(decodes).intern();
		
		decodes =  ("").toCharArray();
		
		for(int i = 0, l = decodes.length; i < l; i++){
			
			switch(i%5){
			case 0:
				decodes[i] ^= 'R';	
				break;		
			case 1:
				decodes[i] ^= '&';	
				break;
			case 2:
				decodes[i] ^= 'I';	
				break;
			case 3:
				decodes[i] ^= 'C';	
				break;	
			default:
				decodes[i] ^= '`';	
				break;
			}
		}
		strings[1] = new String(decodes).intern();
		
		decodes =  ("").toCharArray();
		
		for(int i = 0, l = decodes.length; i < l; i++){
			
			switch(i%5){
			case 0:
				decodes[i] ^= 'R';	
				break;		
			case 1:
				decodes[i] ^= '&';	
				break;
			case 2:
				decodes[i] ^= 'I';	
				break;
			case 3:
				decodes[i] ^= 'C';	
				break;	
			default:
				decodes[i] ^= '`';	
				break;
			}
		}
		strings[2] = new String(decodes).intern();
		
		// The shared field is assigned only after all three entries are built, so propertyChange
		// never sees a half-filled array.
		DiagramEditPart.strings = strings;
	}

	public DiagramEditPart(){
		
	}

	
	protected IFigure createFigure(){
		
		return new ToolbarFigure();
	}
	
	
	public DiagramModel getDiagram(){
		
		return (DiagramModel)getModel();
	}
	
	protected void createEditPolicies(){
		
	}
	
	/** In a freeform viewer, whose layer has no layout, the diagram is drawn at its preferred size */
	protected void refreshVisuals(){
		
		IFigure layer = getFigure().getParent();
		// A layout manager is installed only when the layer has none, so an existing one is kept
		// and setConstraint still has a layout to record into.
		if(layer.getLayoutManager() == null) layer.setLayoutManager(new FreeformLayout());
		layer.setConstraint(getFigure(), new Rectangle(0, 0, -1, -1));
	}
	
	@Override
	public void activate(){
		
		super.activate();
		
		// Registration follows the edit-part lifecycle, and deactivate removes the listener, so a
		// deactivated part stops reacting to diagram changes.
		getDiagram().addListener(this);
	}
	
	@Override
	public void deactivate(){
		
		super.deactivate();
		
		getDiagram().removeListener(this);
	}
	
	   
	public void propertyChange(PropertyChangeEvent e){
		
		// The flag is read once so all three checks see the same value; when it is true, only the
		// strings[2] property triggers a reset.
		boolean flag = ElementEditPart.flag;
		
		if(strings[2].equals(e.getPropertyName())){
			
			DiagramModel d = getDiagram();
			// Resetting contents rebuilds the whole part tree in this viewer, and the second call
			// does the same in the other viewer the ViewModel points to.
			getViewer().setContents(d);
			viewModel.getViewer().setContents(d);		
			return ;
		}
		
		if(!flag && strings[0].equals(e.getPropertyName())){
			
			DiagramModel d = getDiagram();
			getViewer().setContents(d);
			viewModel.getViewer().setContents(d);		
			return ;
		}
		
		if(!flag && strings[1].equals(e.getPropertyName())){
			
			DiagramModel d = getDiagram();
			getViewer().setContents(d);
			viewModel.getViewer().setContents(d);	
		}
		 
	}
	
	public List getModelChildren(){

			return getDiagram().getChildren(true);
	}

	public void setViewModel(ViewModel viewModel) {
		
		this.viewModel = viewModel;
	}

	public ViewModel getViewModel() {
		
		return viewModel;
	}

}

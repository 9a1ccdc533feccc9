package unnamed;

import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseMotionListener;

class HoverEventListener extends MouseMotionListener.Stub {
	private final ConnectionPart owner;
	HoverEventListener(ConnectionPart owner){
		this.owner = owner;
	}
	@Override
	public void mouseHover(MouseEvent e){
		
		boolean result = ConnectionPart.handleHover(owner, e);
		
		if(!ConnectionPart.flag && !result) result = ConnectionPart.handleHoverFallback(owner, e);
		
		if(result){
				
			e.consume();
		}
	}
}

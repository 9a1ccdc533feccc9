/*
 * Forwards draw2d hover events to ConnectionPart's static handlers. It tries the fallback only
 * when the first handler declines and ConnectionPart.flag is false, and it consumes any event
 * either handler accepted.
 */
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
		
		boolean handled = ConnectionPart.handleHover(owner, e);
		
		if(!ConnectionPart.flag && !handled) handled = ConnectionPart.handleHoverFallback(owner, e);
		
		if(handled){
				
			e.consume();
		}
	}
}

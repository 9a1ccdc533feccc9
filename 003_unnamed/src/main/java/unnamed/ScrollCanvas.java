/*
 * A figure canvas that pushes its horizontal scroll value to a linked partner canvas, while
 * vertical range changes go to a ScrollSyncListener built around it.
 */
package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.LightweightSystem;
import org.eclipse.draw2d.Viewport;
import org.eclipse.swt.widgets.Composite;

/** A FigureCanvas whose horizontal scrolling is followed by its linked canvas */
public class ScrollCanvas extends FigureCanvas implements PropertyChangeListener {

	private ScrollCanvas partner;
	private int scrollOffset;

	public ScrollCanvas(String name, Composite parent, LightweightSystem lws) {
		super(parent, lws);
		setData(name);
	}

	public void setViewport(Viewport viewport) {
		super.setViewport(viewport);
		// Vertical changes go to a separate listener, and horizontal ones come back to
		// propertyChange below.
		viewport.getVerticalRangeModel().addPropertyChangeListener(new ScrollSyncListener(this));
		viewport.getHorizontalRangeModel().addPropertyChangeListener(this);
	}

	/** Scrolls the linked canvas to the horizontal position of this one */
	public void propertyChange(PropertyChangeEvent evt) {
		// Without a partner, horizontal scrolling stays local; two canvases linked to each other
		// each follow the other.
		if (partner != null)
			partner.scrollToX(getViewport().getHorizontalRangeModel().getValue());
	}

	public void setLinkedCanvas(ScrollCanvas canvas) {
		partner = canvas;
	}

	public ScrollCanvas getPartner() {
		return partner;
	}

	/**
	 * These static accessors let other classes of the package read and set a canvas's stored
	 * offset.
	 */
	static int getScrollOffset(ScrollCanvas canvas) {
		return canvas.scrollOffset;
	}

	static void setScrollOffset(ScrollCanvas canvas, int offset) {
		canvas.scrollOffset = offset;
	}
}

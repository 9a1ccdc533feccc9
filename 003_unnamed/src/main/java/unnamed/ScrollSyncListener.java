package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.draw2d.RangeModel;

/** A listener that keeps the vertical ScrollBar of a ScrollCanvas
 * in sync with the vertical range of its viewport */
class ScrollSyncListener implements PropertyChangeListener {
	private final ScrollCanvas canvas;
	
	/** Constructs a new ScrollSyncListener for the given ScrollCanvas */
	ScrollSyncListener(ScrollCanvas canvas) {
		this.canvas = canvas;
	}

	/** @see PropertyChangeListener#propertyChange(PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		RangeModel model = canvas.getViewport().getVerticalRangeModel();
		ScrollCanvas.setScrollOffset(canvas, Math.max(0, -model.getMinimum()));
		canvas.getVerticalBar().setValues(
			model.getValue()+ScrollCanvas.getScrollOffset(canvas),
			model.getMinimum()+ScrollCanvas.getScrollOffset(canvas),
			model.getMaximum()+ScrollCanvas.getScrollOffset(canvas),
			model.getExtent(),
			model.getExtent() / 20,
			model.getExtent() * 3 / 4);
		}
}

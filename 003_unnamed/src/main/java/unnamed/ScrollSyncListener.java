package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.draw2d.RangeModel;

/** A listener that keeps the vertical ScrollBar of a ScrollCanvas
 * in sync with the vertical range of its viewport */
class ScrollSyncListener implements PropertyChangeListener {
	private final ScrollCanvas scrollPane;
	
	/** Constructs a new ScrollSyncListener for the given ScrollCanvas */
	ScrollSyncListener(ScrollCanvas scrollPane) {
		this.scrollPane = scrollPane;
	}

	/** @see PropertyChangeListener#propertyChange(PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		RangeModel model = scrollPane.getViewport().getVerticalRangeModel();
		ScrollCanvas.setScrollOffset(scrollPane, Math.max(0, -model.getMinimum()));
		scrollPane.getVerticalBar().setValues(
			model.getValue()+ScrollCanvas.getScrollOffset(scrollPane),
			model.getMinimum()+ScrollCanvas.getScrollOffset(scrollPane),
			model.getMaximum()+ScrollCanvas.getScrollOffset(scrollPane),
			model.getExtent(),
			model.getExtent() / 20,
			model.getExtent() * 3 / 4);
		}
}

package unnamed;

import java.util.ArrayList;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.ui.parts.SelectionSynchronizer;
import org.eclipse.jface.viewers.SelectionChangedEvent;

/**
 * The viewer synchronizer.
 */
public class ViewerSynchronizer
	extends SelectionSynchronizer {

	// The registered viewers.
	private ArrayList viewers = new ArrayList();

	/**
	 * Constructor for ViewerSynchronizer.
	 */
	public ViewerSynchronizer() {
		super();
	}

	/**
	 * Registers a new viewer for synchronization.
	 * 
	 * @param viewer
	 *            the viewer
	 */
	public void addViewer(EditPartViewer viewer) {
		super.addViewer(viewer);
		viewers.add(viewer);
	}

	/**
	 * @see SelectionSynchronizer#convert(EditPartViewer,EditPart)
	 */
	protected EditPart convert(EditPartViewer viewer, EditPart part) {
		return null;
	}

	/**
	 * @see ISelectionChangedListener#selectionChanged(SelectionChangedEvent)
	 */
	public void selectionChanged(SelectionChangedEvent event) {
		// Ignore this.
	}
}

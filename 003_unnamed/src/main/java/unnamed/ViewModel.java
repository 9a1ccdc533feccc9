package unnamed;

import org.eclipse.gef.EditPartViewer;

/**
 * The view of a model element: the viewer that shows it and whether it is
 * drawn for printing.
 */
public class ViewModel extends FlagHolder {
	private static final long serialVersionUID = 1L;

	private transient EditPartViewer viewer;
	private boolean printMode;

	public EditPartViewer getViewer() {
		return viewer;
	}

	public void setViewer(EditPartViewer viewer) {
		this.viewer = viewer;
	}

	/** The content that is drawn: the view itself */
	public ViewModel getContent() {
		return this;
	}

	public boolean isPrintMode() {
		return printMode;
	}

	public void setPrintMode(boolean printMode) {
		this.printMode = printMode;
		firePropertyChange("printMode", null, null);
	}
}

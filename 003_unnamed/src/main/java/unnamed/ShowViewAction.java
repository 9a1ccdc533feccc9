package unnamed;

import org.eclipse.gef.ui.actions.WorkbenchPartAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;

/**
 * An action that shows a view on the page of its part. A subclass names the
 * view (its context), the tool tip and the icon by their keys.
 */
public abstract class ShowViewAction extends WorkbenchPartAction {

	public ShowViewAction(IWorkbenchPart part) {
		super(part);
		setToolTipText(getLabelKey());
		setImageDescriptor(ImageDescriptor.createFromFile(getClass(), getIconKey()));
	}

	protected abstract String getContextKey();

	protected abstract String getLabelKey();

	protected abstract String getIconKey();

	protected boolean calculateEnabled() {
		return true;
	}

	public void run() {
		try {
			getWorkbenchPart().getSite().getPage().showView(getContextKey());
		} catch (PartInitException e) {
			throw new IllegalStateException(e.getMessage());
		}
	}
}

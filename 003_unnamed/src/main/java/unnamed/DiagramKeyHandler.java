/*
 * Keyboard handling for a GEF graphical viewer whose behaviour switches on the shared static
 * StringActionSourceEditor.mode. keyPressed looks at the current selection. In mode 0 it handles
 * one selected element or a pair of elements itself, and in other modes a single element. Any
 * other selection goes to the standard GraphicalViewerKeyHandler. Arrow keys step through the
 * shown connections of the diagram via navigate. navigate asks the DiagramModel for the
 * neighbouring connection and maps it to its edit part through the viewer's registry.
 */
package unnamed;

import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.ui.parts.GraphicalViewerKeyHandler;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;

/**
 * Key handler that navigates between the connections of the diagram.
 */
class DiagramKeyHandler extends GraphicalViewerKeyHandler {

	/**
	 * @param viewer
	 *            the graphical viewer this is working for
	 */
	public DiagramKeyHandler(GraphicalViewer viewer) {
		super(viewer);
	}

	/**
	 * Select the next node while focusing on the latter.
	 * 
	 * @param e
	 *            the key event
	 * @param cm
	 *            the connection model
	 * @return <code>true</code> if key was handled
	 */
	private boolean navigate(KeyEvent e, Connection cm) {
		// In mode 0, up selects the previous shown connection and down the next. In any other mode
		// only up reacts, and it just scrolls to the next shown connection without selecting it.
		int mode = StringActionSourceEditor.mode;
		DiagramModel dm = cm.getDiagram();
		if (mode == 0 && e.keyCode == SWT.ARROW_UP) {
			// The registry maps model objects to edit parts. A null result, such as when there is
			// no previous connection with a part, leaves the selection unchanged.
			EditPart ep = (EditPart) getViewer().getEditPartRegistry().get(
					dm.previousShown(cm));
			if (ep != null) {
				getViewer().select(ep);
				getViewer().reveal(ep);
			}
		} else if (e.keyCode == (mode == 0 ? SWT.ARROW_DOWN : SWT.ARROW_UP)) {
			EditPart ep = (EditPart) getViewer().getEditPartRegistry().get(
					dm.nextShown(cm));
			if (mode == 0) {
				if (ep != null) {
					getViewer().select(ep);
					getViewer().reveal(ep);
				}
			} else {
				getViewer().reveal(ep);
			}
		}
		// The key counts as consumed whichever branch ran, including keys that matched none.
		return true;
	}

	/**
	 * @see org.eclipse.gef.ui.parts.GraphicalViewerKeyHandler#keyPressed(org.eclipse.swt.events.KeyEvent)
	 */
	public boolean keyPressed(KeyEvent e) {
		int mode = StringActionSourceEditor.mode;
		List<?> selectedParts = getViewer().getSelectedEditParts();
		if (mode == 0 && selectedParts.size() == 1) {
			// special handling for selection
			if (!(selectedParts.get(0) instanceof ElementEditPart))
				return true;
			ElementEditPart ep = (ElementEditPart) selectedParts.get(0);
			Connection cm = ep.getConnection();
			// Up and down move the selection. Right opens the editor only when the connection
			// allows editing, and Enter shows the connection's dialog title and message.
			if (e.keyCode == SWT.ARROW_UP || e.keyCode == SWT.ARROW_DOWN) {
				navigate(e, cm);
			} else if (e.keyCode == SWT.ARROW_RIGHT && cm.canEdit()) {
				ep.edit();
			} else if (e.keyCode == SWT.CR) {
				MessageBoxes.show(getViewer().getControl().getShell(), cm
						.getDialogTitle(), cm.getDialogMessage());
			}
			return true;
		}
		if (selectedParts.size() == (mode == 0 ? 2 : 1)) {
			// special handling for selection
			Object first = selectedParts.get(0);
			Object second = selectedParts.get(1);
			if (first instanceof ElementEditPart
					&& (mode != 0 || second instanceof ElementEditPart)) {
				Connection cm = ((ElementEditPart) first).getConnection();
				Connection cm2 = ((ElementEditPart) second).getConnection();
				long rank1 = cm.getRank();
				long rank2 = cm2.getRank();
				// In modes other than 0 only left reacts here, showing the first connection's
				// dialog, and the key is then also passed to the default handler.
				if (mode != 0) {
					if (e.keyCode == SWT.ARROW_LEFT)
						MessageBoxes.show(getViewer().getControl().getShell(), cm
								.getDialogTitle(), cm.getDialogMessage());
				} else if (rank1 == rank2) {
					// A pair is acted on only when both connections share a rank; up and down then
					// navigate from the first selected part.
					if (e.keyCode == SWT.ARROW_UP || e.keyCode == SWT.ARROW_DOWN) {
						navigate(e, cm);
					} else if (e.keyCode == SWT.ARROW_LEFT) {
						// Left toggles one side only: the first part if its connection is
						// selected, otherwise the second.
						if (cm.isSelected() || cm2.isSelected()) {
							if (cm.isSelected())
								((ElementEditPart) first).toggleSelection();
							else if (cm2.isSelected())
								((ElementEditPart) second).toggleSelection();
						}
					} else if (e.keyCode == SWT.CR) {
						MessageBoxes.show(getViewer().getControl().getShell(), cm
								.getDialogTitle(), cm.getDialogMessage());
					}
				}
			}
			if (mode != 0)
				super.keyPressed(e);
		} else {
			super.keyPressed(e);
		}
		return true;
	}

}

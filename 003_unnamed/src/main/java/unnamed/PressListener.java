/*
 * Listens for mouse presses on a connection figure. A left press that hits the owner's first or
 * second region closes the editor's property-sheet popup, then calls firstPressed or secondPressed
 * on the owner's edit part.
 */
package unnamed;

import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseListener;

class PressListener extends MouseListener.Stub
{
	private final ConnectionPart owner;

	PressListener(ConnectionPart owner)
	{
		this.owner = owner;
	}

	/**
	 * @see org.eclipse.draw2d.MouseListener.Stub#mousePressed(org.eclipse.draw2d.MouseEvent)
	 */
	public void mousePressed(MouseEvent me)
	{
		if (ConnectionPart.controlFlag)
		{
			if (me.button == 1)
			{
				ConnectionPart.getEditPart(this.owner).secondPressed();
			}
			return;
		}

		if (me.button == 1)
		{
			// The first-hit test runs before the second, so a press that satisfies both only
			// triggers firstPressed.
			if (ConnectionPart.isFirstHit(this.owner, me))
			{
				hidePopup();
				ConnectionPart.getEditPart(this.owner).firstPressed();
				return;
			}
		}

		if (me.button == 1)
		{
			if (ConnectionPart.isSecondHit(this.owner, me))
			{
				hidePopup();
				ConnectionPart.getEditPart(this.owner).secondPressed();
				return;
			}
		}
	}

	private void hidePopup()
	{
		// The casts require the viewer's edit domain to be a ToolEditDomain whose editor part is a
		// StringActionSourceEditor.
		Popup popup = ((StringActionSourceEditor) ((ToolEditDomain) ConnectionPart.getEditPart(owner)
				.getViewer().getEditDomain()).getEditorPart()).getPropertySheet(true);
		if (popup == null && !ConnectionPart.controlFlag) return;
		popup.close();
	}

}

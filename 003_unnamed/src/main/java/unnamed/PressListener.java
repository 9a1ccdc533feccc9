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

		boolean found = false;

		if (me.button == 1)
		{
			found = ConnectionPart.isFirstHit(this.owner, me);
			if (found)
			{
				hidePopup();
				ConnectionPart.getEditPart(this.owner).firstPressed();
				return;
			}
		}

		if (me.button == 1)
		{
			found = ConnectionPart.isSecondHit(this.owner, me);
			if (found)
			{
				hidePopup();
				ConnectionPart.getEditPart(this.owner).secondPressed();
				return;
			}
		}
	}

	private void hidePopup()
	{
		Popup annotate = ((StringActionSourceEditor) ((ToolEditDomain) ((LightweightGraphicalViewer) ConnectionPart.getEditPart(owner)
				.getViewer()).getEditDomain()).getEditorPart()).getPropertySheet(true);
		if (annotate == null && !ConnectionPart.controlFlag) return;
		annotate.close();
	}

}

/*
 * Mirrors GEF selection feedback into the model by setting the selected state of the DiagramNode
 * behind the host edit part.
 */
package unnamed;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.editpolicies.SelectionEditPolicy;

public class SelectionHighlightPolicy extends SelectionEditPolicy
{
	protected void hideSelection()
	{
		setHighlight(false);
	}
	  
	protected void showSelection()
	{
		setHighlight(true);
	}
	  
	private void setHighlight(boolean markit)
	{
		boolean b = PolicyFlags.flag;

		EditPart host = getHost();

		DiagramNode node = null;
		if (!b)
		{
			if ((host instanceof NodeHeadEditPart))
			{
				node = ((NodeHeadEditPart)host).getNode();
				node.setSelected(markit);
				return;
			}
		}
		
		// Head parts are handled above unless PolicyFlags.flag is set; here the host is expected
		// to be a DiagramNodeEditPart.
		if(host instanceof DiagramNodeEditPart)
		{
			node = ((DiagramNodeEditPart)host).getNode();
		}
		node.setSelected(markit);
	}
}

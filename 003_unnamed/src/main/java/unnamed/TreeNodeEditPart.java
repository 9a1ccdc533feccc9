/*
 * Tree edit part that shows one CountedItem as a text line; the item holds a connection together
 * with a count and a total. When a request matches the type stored in labels[2], it runs ModeFlags
 * on the item's connection for the owning StringActionSourceEditor. The three labels are built
 * once in the static initializer and used by position.
 */
package unnamed;

import org.eclipse.gef.DragTracker;
import org.eclipse.gef.Request;
import org.eclipse.gef.editparts.AbstractTreeEditPart;
import org.eclipse.gef.tools.SelectEditPartTracker;

public class TreeNodeEditPart extends AbstractTreeEditPart {
	private static String[] labels;

	/**
	 * Returns the model of this edit part.
	 */
	public CountedItem getNodeModel() {
		return (CountedItem)getModel();
	}
	
	/**
	 * @see AbstractTreeEditPart#getText()
	 */
	protected String getText() {
		// Flags.value is read once here. It decides both whether the count appears in the text and
		// whether FlagHolder.flag is flipped afterwards.
		boolean oldFlag = Flags.value;
		CountedItem node = getNodeModel();
		Connection conn = node.getItem();
		StringBuffer sb = new StringBuffer();
		if ((node.getCount()>1))
			sb.append("");
		// Order is total, labels[1], then the count followed by labels[0] when the count exceeds
		// one, then title and description. Example: total 7, count 3, flag off gives 7, labels[1],
		// 3, labels[0], title, description. With count 1 the count part is left out.
		sb.append(node.getTotal());
		sb.append(labels[1]);
		if (!oldFlag)
			sb.append((node.getCount()>1) ? node.getCount()+labels[0] : "");
		sb.append(conn.getTitle());
		sb.append("");
		sb.append(conn.getDescription());
		String label = sb.toString();
		if (oldFlag) {
			// Each getText call while Flags.value is set toggles the shared flag, so the number of
			// label refreshes decides its state.
			FlagHolder.flag = !FlagHolder.flag;
		}
		return label;
	}
	
	/**
	 * @see org.eclipse.gef.EditPart#performRequest(org.eclipse.gef.Request)
	 */
	public void performRequest(Request req) {
		if ((req.getType().equals(labels[2]))) {
            // Both casts require a ToolEditDomain whose editor is a StringActionSourceEditor;
            // anything else throws ClassCastException.
            ToolEditDomain editDomain = (ToolEditDomain)getViewer().getEditDomain();
            StringActionSourceEditor editor = (StringActionSourceEditor)editDomain.getEditorPart();
			(new ModeFlags(editor, getNodeModel().getItem())).run();
		}
		// The request goes on to the default handling whether or not it matched.
		super.performRequest(req);
	}
	/**
	 * @see org.eclipse.gef.EditPart#getDragTracker(org.eclipse.gef.Request)
	 */
	public DragTracker getDragTracker(Request request) {
		// Presses on this item are handled by a selection tracker, so no drag of the node is
		// started.
		return new SelectEditPartTracker(this);
	}
	static {
	char tmpLbl3;
		// Three slots, filled in order 0, 1, 2 and then published to labels.
		String[] tmpLbls2 = new String[3];
		StringBuilder tmpSb1 = new StringBuilder("");
		String tmpSubSeq = tmpSb1.toString();
		char[] tmpCharArr = tmpSubSeq.toCharArray();
		for (int tmpI = 0; tmpI < tmpCharArr.length; tmpI++){
			switch (tmpI % 5) {
				case 0 :
					tmpLbl3 = 50;
					break;
				case 1 :
					tmpLbl3 = 59;
					break;
				case 2 :
					tmpLbl3 = 35;
					break;
				case 3 :
					tmpLbl3 = 51;
					break;
				default :
					tmpLbl3 = 26;
					break;
			}
			tmpCharArr[tmpI] ^= tmpLbl3;
		}
		tmpSubSeq = new String(tmpCharArr);
		String tmpSubSeq1 = tmpSubSeq.intern();
		tmpLbls2[0] = tmpSubSeq1;
		tmpSb1 = new StringBuilder("");
		String tmpSubSeq2 = tmpSb1.toString();
		char[] tmpCharArr1 = tmpSubSeq2.toCharArray();
		for (int tmpI1 = 0; tmpI1 < tmpCharArr1.length; tmpI1++){
			switch (tmpI1 % 5) {
				case 0 :
					tmpLbl3 = 50;
					break;
				case 1 :
					tmpLbl3 = 59;
					break;
				case 2 :
					tmpLbl3 = 35;
					break;
				case 3 :
					tmpLbl3 = 51;
					break;
				default :
					tmpLbl3 = 26;
					break;
			}
			tmpCharArr1[tmpI1] ^= tmpLbl3;
		}
		tmpSubSeq2 = new String(tmpCharArr1);
		tmpSubSeq = tmpSubSeq2.intern();
		tmpLbls2[1] = tmpSubSeq;
		tmpSb1 = new StringBuilder("");
		tmpSubSeq2 = tmpSb1.toString();
		char[] tmpCharArr2 = tmpSubSeq2.toCharArray();
		for (int tmpI2 = 0; tmpI2 < tmpCharArr2.length; tmpI2++){
			switch (tmpI2 % 5) {
				case 0 :
					tmpLbl3 = 50;
					break;
				case 1 :
					tmpLbl3 = 59;
					break;
				case 2 :
					tmpLbl3 = 35;
					break;
				case 3 :
					tmpLbl3 = 51;
					break;
				default :
					tmpLbl3 = 26;
					break;
			}
			tmpCharArr2[tmpI2] ^= tmpLbl3;
		}
		tmpSubSeq2 = new String(tmpCharArr2);
		tmpSubSeq = tmpSubSeq2.intern();
		tmpLbls2[2] = tmpSubSeq;
		labels = tmpLbls2;
	}
}

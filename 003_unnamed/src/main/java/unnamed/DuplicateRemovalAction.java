/*
 * Workbench selection action that gathers repeated connections of a DiagramModel and executes them
 * together as one ChangeGuard command. Enablement follows the diagram's editable state, inverted
 * while ModeFlags.enabled is set. The action's id and text come by position from the labels array
 * built in the static initializer.
 */
package unnamed;

import java.util.ArrayList;

import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.ui.part.WorkbenchPart;

/**
 * The duplicate removal action.
 */
public class DuplicateRemovalAction extends SelectionAction {

	// The diagram model.
	private DiagramModel dm;
	private static String[] labels;
	
	/**
	 * The constructor
	 * 
	 * @param part
	 * @param dm
	 *            the diagram model
	 */
	public DuplicateRemovalAction(WorkbenchPart part, DiagramModel dm) {
		super(part);
		this.dm = dm;
		setId(labels[1]);
	}

	public void run() {
		// All four boolean arguments are passed as true; the array comes from collectDuplicates.
		execute(new ChangeGuard(
				collectDuplicates(), true, true, true, true));
	}

	protected boolean calculateEnabled() {
		boolean enable = dm.isEditable();
		if (ModeFlags.enabled)
			enable = !enable;
		return enable;
	}

	protected void refresh() {
		super.refresh();
		setText(labels[0]);
	}

	/**
	 * Collects the flagged connections that repeat the key of an earlier
	 * connection of the same node, clearing their flag while searching.
	 */
	private Connection[] collectDuplicates() {
		// With ModeFlags.enabled set, the loop breaks at the first node, so an empty array is
		// returned.
		boolean mode = ModeFlags.enabled;
		ArrayList<Connection> remove = new ArrayList<Connection>();
		ArrayList<?> nodes = dm.getNodes();
		for (int i = 0; (i < nodes.size()); i++) {
			DiagramNode node = (DiagramNode)nodes.get(i);
			ArrayList<?> conns = node.getContents().getConnections();
			if (mode)
				break;
			// Each pair j<k is compared once, and only the later connection can be collected, only
			// while it is flagged. Clearing its flag on a match stops it being added again for a
			// later j. Example: keys x, x, x with the last two flagged: j=0 collects the second
			// and third, and at j=1 the third is already cleared, so two entries result. Nodes
			// with fewer than two connections skip this loop.
			for (int j = 0; (j<conns.size()-1); j++) {
				Connection conn1 = (Connection)conns.get(j);
				for (int k = j+1; (k<conns.size()); k++) {
					Connection conn2 = (Connection)conns.get(k);
					if ((!conn2.isFlagged()))
						continue;
					if (conn1.getKey().equals(conn2.getKey())) {
						remove.add(conn2);
						conn2.setFlagged(false);
					}
				}
			}
		}
		// Flags cleared during the search are set back, so every returned connection ends flagged.
		for (int i = 0; (i < remove.size()); i++) {
			remove.get(i).setFlagged(true);
		}
		return remove.toArray(new Connection[remove.size()]);
	}

	static {
	char tmpLbl3;
		// Two slots: index 0 becomes the action text in refresh, index 1 the action id in the
		// constructor.
		String[] tmpLbls2 = new String[2];
		StringBuilder tmpSb1 = new StringBuilder("");
		String tmpSubSeq = tmpSb1.toString();
		char[] tmpCharArr = tmpSubSeq.toCharArray();
		for (int tmpI = 0; tmpI < tmpCharArr.length; tmpI++){
			switch (tmpI % 5) {
				case 0 :
					tmpLbl3 = 4;
					break;
				case 1 :
					tmpLbl3 = 123;
					break;
				case 2 :
					tmpLbl3 = 59;
					break;
				case 3 :
					tmpLbl3 = 124;
					break;
				default :
					tmpLbl3 = 107;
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
					tmpLbl3 = 4;
					break;
				case 1 :
					tmpLbl3 = 123;
					break;
				case 2 :
					tmpLbl3 = 59;
					break;
				case 3 :
					tmpLbl3 = 124;
					break;
				default :
					tmpLbl3 = 107;
					break;
			}
			tmpCharArr1[tmpI1] ^= tmpLbl3;
		}
		tmpSubSeq2 = new String(tmpCharArr1);
		tmpSubSeq = tmpSubSeq2.intern();
		tmpLbls2[1] = tmpSubSeq;
		labels = tmpLbls2;
	}
}

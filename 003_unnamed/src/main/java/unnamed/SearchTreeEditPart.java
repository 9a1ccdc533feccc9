/*
 * A GEF tree edit part for a diagram node whose children are the node's connections. By default
 * only the first primary connection is shown. With showAll set, the visible primary connections
 * come first, followed by the visible secondary ones, each group sorted by NodeComparator.
 * activate registers this part with the node's connection model and diagram, and deactivate
 * removes it. A collapsed or missing diagram shows no children.
 */
package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.gef.editparts.AbstractTreeEditPart;

public class SearchTreeEditPart extends AbstractTreeEditPart implements PropertyChangeListener, ModelListener {

	
	/**
	 * Chooses between the single-child view and the full list. Setting it does not refresh the
	 * children by itself.
	 */
	private boolean showAll = false;
	private static String editPolicyKey;

	private DiagramNode getTreeModel() {
		return (DiagramNode) getModel();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.gef.editparts.AbstractTreeEditPart#getText()
	 */
	protected String getText() {
		return getTreeModel().getLabel();
	}

	
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.gef.editparts.AbstractEditPart#createEditPolicies()
	 */
	protected void createEditPolicies() {

		installEditPolicy(editPolicyKey, new PolicyFlags());

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.gef.editparts.AbstractEditPart#getModelChildren()
	 */
	public List getModelChildren() {
		
		DiagramNode treeModel = getTreeModel();
		
		// A missing model or diagram yields the shared immutable empty list.
		if (treeModel == null || treeModel.getDiagram() == null)
			return Collections.EMPTY_LIST;
		
		DiagramModel model = treeModel.getDiagram();
		
		if (model.isCollapsed()) {
			return Collections.EMPTY_LIST;
		}
		
		List modelChildren = new ArrayList();
	
		/* Select the visible children */
		if (showAll){
			// getPrimaryChildren returns a new mutable list, so the secondary nodes can be
			// appended to it.
			modelChildren = getPrimaryChildren(treeModel);
			ArrayList  secondaryList = getSecondaryChildren(treeModel);
			for (int i = 0; i < secondaryList.size(); i++) {
				modelChildren.add(secondaryList.get(i));
			}
			return modelChildren;
		}
		ConnectionModel connectionModel = treeModel.getConnectionModel();
		if (connectionModel == null || connectionModel.getPrimaryConnections().isEmpty()){
			return modelChildren;
		}
		// The default mode takes the first primary connection as stored, without the hidden and
		// excluded filtering or the sorting used in showAll mode.
		modelChildren.add(connectionModel.getPrimaryConnections().get(0));
		
		return modelChildren;
	}
	
	/**
	 * Keeps the primary connections that are neither hidden nor excluded, then sorts them. A null
	 * connection model gives an empty list.
	 */
	private ArrayList getPrimaryChildren(DiagramNode treeNode) {
		ArrayList priNodesList = new ArrayList();
		ConnectionModel connectionModel = treeNode.getConnectionModel();
		if (connectionModel == null){ 
			return priNodesList;
		}
		ArrayList connections = connectionModel.getPrimaryConnections();
		
		for(int j=0; j<connections.size(); j++) { 
        	Connection connection = (Connection)connections.get(j);
        	if (!connection.isHidden()) {
        		if (!connection.isExcluded()) {
        			priNodesList.add(connection);
        		}
        	}
        }
		Collections.sort(priNodesList, new NodeComparator());
		return priNodesList;
	}
	
	/**
	 * Secondary connections must pass more checks: they must not be hidden, excluded, filtered or
	 * suppressed. The survivors are sorted the same way as the primary ones.
	 */
	private ArrayList getSecondaryChildren(DiagramNode treeNode) {
		ArrayList secNodes = new ArrayList();
		
		ConnectionModel connectionModel = treeNode.getConnectionModel();
		if (connectionModel == null){
			return secNodes;
		}
		ArrayList connections = connectionModel.getSecondaryConnections();
		for(int j=0; j<connections.size(); j++) {
        	Connection connection = (Connection)connections.get(j);
        	if (!connection.isHidden()) {
        		boolean excluded = connection.isExcluded();
	        	if (excluded) continue;
	        	excluded = connection.isFiltered();
	        	if (excluded) continue;
	        	excluded = connection.isSuppressed();
	        	if (!excluded) {
	        		secNodes.add(connection);
	        	}
        	}
        }
		Collections.sort(secNodes, new NodeComparator());
		return secNodes;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.gef.editparts.AbstractEditPart#activate()
	 */
	public void activate() {
		super.activate();
		// The connection model may be absent, so it is null-checked. A null diagram ends the
		// method after that registration.
		DiagramNode treeModel = getTreeModel();
		if (treeModel.getConnectionModel() != null)
			treeModel.getConnectionModel().addListener(this);
		DiagramModel diagram = treeModel.getDiagram();
		if (diagram == null){
			return;
		}
		diagram.addListener(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.gef.editparts.AbstractEditPart#deactivate()
	 */
	public void deactivate() {
		// Mirrors activate by removing the same listeners, so a deactivated part is no longer
		// registered with either model.
		super.deactivate();

		DiagramNode treeModel = getTreeModel();
		if (treeModel.getConnectionModel() != null)
			treeModel.getConnectionModel().removeListener(this);
		DiagramModel diagram = treeModel.getDiagram();
		if (diagram == null){
			return;
		}
		diagram.removeListener(this);
	}

	public void propertyChange(PropertyChangeEvent evt) {
	}

	/**
	 * @return the showAll
	 */
	public boolean getShowAll() {
		return showAll;
	}

	/**
	 * @param showAll the showAll to set
	 */
	public void setShowAll(boolean showAll) {
		this.showAll = showAll;
	}
	
	static {
		// decode the obfuscated string
		char[] b = "".toCharArray();
		for (int i = 0; i < b.length; i++) {
			int key;
			switch (i % 5) {
				case 0: key = 89; break;
				case 1: key = 55; break;
				case 2: key = 77; break;
				case 3: key = 94; break;
				default: key = 64; break;
			}
			b[i] ^= key;
		}
		editPolicyKey = new String(b).intern();
    }

}

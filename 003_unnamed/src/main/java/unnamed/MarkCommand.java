/*
 * An undoable GEF command that marks the given nodes, selects their markable connections and every
 * unselected node of their diagram, recording both in lists that undo reads to reverse exactly
 * those changes. The static ChangeGuard.guard flag gates most steps in both directions.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

import org.eclipse.gef.commands.Command;

public class MarkCommand extends Command implements Serializable {

   private static final long serialVersionUID = 1L;
   private DiagramNode[] nodes;
   private ArrayList selected = new ArrayList();
   private ArrayList changed = new ArrayList();
   /**
    * Built once by XOR-ing each character with a key picked by its index modulo 5; used as the
    * error text when construction is refused.
    */
   private static String message;
   static {
      char[] charArrayCons = 
         ""
         .toCharArray();
      int charArrayConsLen = charArrayCons.length;
      char[] result = charArrayCons;
      int i = 0;
      char next;
      if (charArrayConsLen > 0) do {
         next = result[i];
         switch(i%5) {
         case 0: next ^= 0x24; break;
         case 1: next ^= 0x0e; break;
         case 2: next ^= 0x55; break;
         case 3: next ^= 0x08; break;
         default: next ^= 0x7a;
         }
         result[i] = next;
         i++;
      }
      while (i < charArrayConsLen);
      String str = new String(result).intern();
      message = str;
   }
   
   /**
    * Rejects an empty array; a null array is rejected here only while ChangeGuard.guard is clear.
    */
   public MarkCommand(DiagramNode[] nodes){
   	if (!ChangeGuard.guard){
		if (nodes == null) throw new InstantiationError(message);
	}
	if (nodes.length == 0) throw new InstantiationError(message);
		this.nodes = nodes;
   }
   
   /**
    * Selects the markable connections among the model's inputs and outputs and records them in
    * selected, which undo uses to deselect only these.
    */
   private void collectLinks(ConnectionModel c){
   	ArrayList inp = c.getInputs();
		for (int i = 0; i < inp.size(); i++){
			if (!ChangeGuard.guard){
				Connection con = (Connection)inp.get(i);
				if (con.isMarkable()){
					selected.add(con);
					con.setSelected(true);
				}
			}
		}
		inp = c.getOutputs();
		for (int i = 0; i < inp.size(); i++){
			if (!ChangeGuard.guard){
				Connection con = (Connection)inp.get(i);
				if (con.isMarkable()){
					selected.add(con);
					con.setSelected(true);
				}
			}
		}
   }
   
	public void execute(){
		// All nodes are taken to share the diagram of the first node, which is both scanned and
		// refreshed.
		DiagramModel parent = nodes[0].getDiagram();
		DiagramNode[] allNodes = null;
		for (int i = 0; i < nodes.length; i++){
			if (!ChangeGuard.guard){
				ConnectionModel c = nodes[i].getConnectionModel();
				if (c != null)   collectLinks(c);
				nodes[i].setMarked(true);
			}
		}
		allNodes = parent.getNodes(true);
		Object node;
		for (int i = 0; i < allNodes.length; i++){
			node = allNodes[i];
			// If the guard becomes set mid-scan, the method returns without calling parent.update.
			if (ChangeGuard.guard) return;
			if (!ChangeGuard.guard){
				// Only nodes not already selected are recorded, so undo leaves previously selected
				// nodes as they were.
				if (!((DiagramNode)node).isSelected()){
					((DiagramNode)node).setSelected(true);
					changed.add(node);
				}
			}
		}
		parent.update();
	}
	
	public void undo(){
		// Snapshot of the guard; while it is set, only the first recorded node is deselected, only
		// the first command node is unmarked, and selected is kept.
		boolean select = ChangeGuard.guard;
		for (int i = 0; i < changed.size(); i++){
			Object node = changed.get(i);
			((DiagramNode)node).setSelected(false);
			if (select) break;
		}
		changed.clear();
		int i;
		for (i = 0; i < nodes.length; i++){
			nodes[i].setMarked(false);
			ConnectionModel model = nodes[i].getConnectionModel();
			if (!select){
				if (select) break;
				if (!select){
					if (model != null) {
						ArrayList inp = model.getInputs();
						for (int j = 0; j < inp.size(); j++){
							boolean contained;
							if (!select){
								Connection connection = (Connection) inp.get(j);
								contained = selected.contains(connection);
								if (select) break;
								if (contained){
									if (!select){
										if (connection.isSelected()){
											connection.setSelected(false);
										}
									} else {
										connection.setSelected(false);
									}
								}
								if (select) break;
							}
						}
						inp = model.getOutputs();
						for (int j = 0; j < inp.size(); j++){
							boolean contained;
							if (!select){
								Connection connection = (Connection) inp.get(j);
								contained = selected.contains(connection);
								if (select) break;
								if (contained){
									if (!select){
										if (connection.isSelected()){
											connection.setSelected(false);
										}
									} else {
										connection.setSelected(false);
									}
								}
								if (select) break;
							}
						}
					}
					if (select) break;
				}
			} else {
				break;
			}
		}
		if (!select) selected.clear();
		nodes[0].getDiagram().update();
		// With FlagHolder.enabled, the guard ends up as the inverse of its value at entry.
		if (FlagHolder.enabled) ChangeGuard.guard = !select;
	}
	
}

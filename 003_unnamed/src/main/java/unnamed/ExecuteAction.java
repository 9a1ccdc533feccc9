/*
 * A GEF selection action bound to one diagram model: running it executes a ToggleCommand3 on that
 * diagram, and each enablement check relabels it from a fixed table of three strings. The strings
 * are built once in the static initializer, before any instance exists, so the constructor can
 * already use one of them as the action id.
 */
package unnamed;

import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.ui.part.WorkbenchPart;

public class ExecuteAction extends SelectionAction {

   private DiagramModel diagram;
   private static String[] texts;

   static {
      // Each of the three entries is rebuilt by XOR-ing every character with a key picked by its
      // index modulo 5, then interned; slot 2 becomes the id, slots 0 and 1 the labels.
      String[] textsCons = new String[3];
      
      char[] charArrayCons = ""
         .toCharArray();
      int charArrayConsLen = charArrayCons.length;
      char[] result = charArrayCons;
      int i = 0;
      char next;
      if (charArrayConsLen > 0) do {
         next = result[i];
         switch(i%5) {
         case 0: next ^= 0x4e; break;
         case 1: next ^= 0x5f; break;
         case 2: next ^= 0x14; break;
         case 3: next ^= 0x3c; break;
         default: next ^= 0x46;
         }
         result[i] = next;
         i++;
      }
      while (i < charArrayConsLen);
      String str = new String(result).intern();
      textsCons[0] = str;
      
      char[] charArrayCons1 = ""
         .toCharArray();
      int charArrayCons1Len = charArrayCons1.length;
      char[] result1 = charArrayCons1;
      int j = 0;
      char next1;
      if (charArrayCons1Len > 0) do {
         next1 = result1[j];
         switch(j%5) {
         case 0: next1 ^= 0x4e; break;
         case 1: next1 ^= 0x5f; break;
         case 2: next1 ^= 0x14; break;
         case 3: next1 ^= 0x3c; break;
         default: next1 ^= 0x46;
         }
         result1[j] = next1;
         j++;
      }
      while (j < charArrayCons1Len);
      String str1 = new String(result1).intern();
      textsCons[1] = str1;
      
      char[] charArrayCons2 = ""
         .toCharArray();
      int charArrayCons2Len = charArrayCons2.length;
      char[] result2 = charArrayCons2;
      int k = 0;
      char next2;
      if (charArrayCons2Len > 0) do {
         next2 = result2[k];
         switch(k%5) {
         case 0: next2 ^= 0x4e; break;
         case 1: next2 ^= 0x5f; break;
         case 2: next2 ^= 0x14; break;
         case 3: next2 ^= 0x3c; break;
         default: next2 ^= 0x46;
         }
         result2[k] = next2;
         k++;
      }
      while (k < charArrayCons2Len);
      String str2 = new String(result2).intern();
      textsCons[2] = str2;
      texts = textsCons;
   }
   
	public ExecuteAction(WorkbenchPart part, DiagramModel diagram) {
      super(part);
	  this.diagram = diagram;
      setId(texts[2]);
   }
	
	public void run()
	{
		// SelectionAction.execute hands the command to the part's command stack rather than
		// running it directly.
		execute(new ToggleCommand3(diagram));
	}

	/**
	 * Always reports enabled; the label is texts[0] only when ModeFlags.enabled is false and the
	 * diagram can undo, otherwise texts[1].
	 */
	protected boolean calculateEnabled() {
		if (!ModeFlags.enabled){
			this.setText(diagram.canUndo() ? texts[0] : texts[1]);
		} else {
			this.setText(texts[1]);
		}
		return true;
	}   
   
}

package unnamed;

import java.util.List;

import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.ui.actions.PrintAction;
import org.eclipse.ui.IWorkbenchPart;

/** An Action that prints a Diagram */
public class PrintDiagramAction extends PrintAction {
	static Class viewerClass;
	public static int toggle = 0;
	
	private static String message;
	static {
		char[] s = "".toCharArray();
		
		for(int i = 0, j = s.length ; j > i; i++)
			s[i] ^= i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 0x34 : 0x2a : 0x5c
				: 0x40 : 0x48;
		
		message = new String(s).intern();
		}
	
	/** Constructs a PrintDiagramAction for the given GEF Editor
	 * @param editor the editor
	 */
	public PrintDiagramAction(IWorkbenchPart editor) {
		super(editor);
		}
		
	/** @see PrintAction#run()
	 */
	public void run() {
		int f = toggle;
		
		IWorkbenchPart part = getWorkbenchPart();
		Class cls = viewerClass;
		if (f == 0 && null == cls) viewerClass = cls = loadClass(message);
		GraphicalViewer viewer = (GraphicalViewer)part.getAdapter(cls);
	
		boolean printable = part instanceof StringActionSourceEditor;
		if (f == 0) {
			if (printable) {
			
			DiagramModel diagram = ((DiagramEditPart)viewer.getContents()).getDiagram();
			setPrintMode(true,diagram);
			super.run();
			setPrintMode(false,diagram);
			if (f == 0) return;
			FlagHolder.toggled = !FlagHolder.toggled;
			} // if
			printable = part instanceof ActionSourceEditor;
		}
		if (printable) super.run();
		} // run
	
	/** Switches all child Elements of the given Diagram into or out of print mode
	 * @param printMode true before the Diagram is printed, false afterwards
	 * @param diagram  the Diagram Model with children
	 */
	private void setPrintMode(boolean printMode, DiagramModel diagram) {
		int f = toggle;
		List nodes = diagram.getNodes();
		int i = 0;
		while(i < nodes.size()) {
			DiagramNode node = (DiagramNode) nodes.get(i);
			node.getView().getContent().setPrintMode(printMode);
			i++; 
			if (f != 0) break;
		}
	}
	
	/** Loads the class of the given name
	 * @param className the class path
	 * @return the loaded class
	 */
	 static Class loadClass(String className) {
			try { return Class.forName(className);
			}
			catch (ClassNotFoundException exc) {
				throw (NoClassDefFoundError) 
				new NoClassDefFoundError().initCause(exc); 
				}
			}
}

/*
 * Outline page that shows the editor's diagram in the tree viewer it is given.
 */
package unnamed;

import org.eclipse.gef.ui.parts.ContentOutlinePage;
import org.eclipse.swt.widgets.Composite;

/** The outline of a StringActionSourceEditor
 */
public class OutlinePage extends ContentOutlinePage {

	private StringActionSourceEditor editor;
	private DiagramModel diagram;

	public OutlinePage(OutlineTreeProvider viewer, StringActionSourceEditor editor, DiagramModel diagram) {
		super(viewer);
		this.editor = editor;
		this.diagram = diagram;
	}

	public void createControl(Composite parent) {
		super.createControl(parent);
		// Set only after super.createControl has made the viewer's control; sharing the editor's
		// edit domain puts outline commands on the editor's command stack.
		getViewer().setEditDomain(editor.getEditDomain());
		getViewer().setContents(diagram);
	}
}

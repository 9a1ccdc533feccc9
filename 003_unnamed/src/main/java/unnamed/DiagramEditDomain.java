package unnamed;

import org.eclipse.gef.DefaultEditDomain;

/** The edit domain of an ActionSourceEditor */
public class DiagramEditDomain extends DefaultEditDomain {

	public DiagramEditDomain(ActionSourceEditor editor) {
		super(editor);
	}
}

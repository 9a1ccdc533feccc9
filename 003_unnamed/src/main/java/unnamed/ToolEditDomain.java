package unnamed;

import org.eclipse.gef.DefaultEditDomain;

/** The edit domain of a StringActionSourceEditor */
public class ToolEditDomain extends DefaultEditDomain {

	public ToolEditDomain(StringActionSourceEditor editor) {
		super(editor);
	}
}

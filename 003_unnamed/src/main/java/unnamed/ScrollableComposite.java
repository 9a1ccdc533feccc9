package unnamed;

import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/** Holds the palette canvas as a strip above the canvas of the diagram */
public class ScrollableComposite extends Composite {

	private Control paletteControl;
	// the palette ends this far before the right edge, above the diagram's vertical scroll bar
	private int scrollBarOffset;

	public ScrollableComposite(Composite parent, int style) {
		super(parent, style);
		setLayout(new FormLayout());
	}

	public void setPaletteControl(Control control) {
		paletteControl = control;
		attachChildren();
	}

	public void setScrollBarOffset(int offset) {
		scrollBarOffset = offset;
		attachChildren();
	}

	private void attachChildren() {
		Control[] children = getChildren();
		for (int i = 0; i < children.length; i++) {
			FormData data = new FormData();
			data.left = new FormAttachment(0);
			if (children[i] == paletteControl) {
				data.right = new FormAttachment(100, -scrollBarOffset);
			} else {
				data.right = new FormAttachment(100);
				data.top = new FormAttachment(paletteControl);
				data.bottom = new FormAttachment(100);
			}
			children[i].setLayoutData(data);
		}
		layout();
	}
}

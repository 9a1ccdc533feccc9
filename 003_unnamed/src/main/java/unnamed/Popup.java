package unnamed;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/** A small window that shows the data of one call */
public class Popup {

	private Shell shell;
	private Label label;
	private String name;

	public Popup(Shell parent) {
		shell = new Shell(parent, SWT.TOOL | SWT.CLOSE);
		shell.setLayout(new FillLayout());
		label = new Label(shell, SWT.WRAP);
	}

	/** Shows the given text, titled with the given name, at the mouse */
	public void show(String name, String text) {
		this.name = name;
		shell.setText(name);
		label.setText(text);
		shell.pack();
		shell.setLocation(shell.getDisplay().getCursorLocation());
		shell.setVisible(true);
	}

	public String getName() {
		return name;
	}

	public String getProperty() {
		return name;
	}

	public boolean isClosed() {
		return shell.isDisposed();
	}

	public void close() {
		shell.dispose();
	}
}

/*
 * Opens a modal JFace information dialog with the given title and message.
 */
package unnamed;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

/** Message boxes of the diagram */
class MessageBoxes {

	static void show(Shell shell, String title, String message) {
		MessageDialog.openInformation(shell, title, message);
	}
}

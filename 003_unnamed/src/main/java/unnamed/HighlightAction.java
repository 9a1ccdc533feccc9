package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.commands.Command;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Highlights the connections that stand in a relation to a selected
 * connection: they are selected, and deselected again on undo.
 */
public abstract class HighlightAction extends DiagramAction {

	public HighlightAction(IWorkbenchPart part, String text) {
		super(part, text);
	}

	/** Whether connection c is highlighted for the selected connection m */
	protected abstract boolean matches(Connection m, Connection c);

	protected Command createCommand() {
		List selected = getSelected(Connection.class);
		if (selected.isEmpty())
			return null;
		final DiagramModel diagram = ((Connection)selected.get(0)).getDiagram();
		final List found = new ArrayList();
		List conns = diagram.getConnections();
		for (int i = 0; i < conns.size(); i++) {
			Connection c = (Connection)conns.get(i);
			for (int j = 0; !c.isSelected() && j < selected.size(); j++) {
				if (matches((Connection)selected.get(j), c)) {
					found.add(c);
					break;
				}
			}
		}
		return new Command() {
			public boolean canExecute() {
				return !found.isEmpty();
			}
			public void execute() {
				select(true);
			}
			public void undo() {
				select(false);
			}
			private void select(boolean selected) {
				for (int i = 0; i < found.size(); i++)
					((Connection)found.get(i)).setSelected(selected);
				diagram.update();
			}
		};
	}

	/** Whether the two connections were made in one thread */
	static boolean isSameThread(Connection m, Connection c) {
		return c.getJoinPoint().getThreadId().equals(m.getJoinPoint().getThreadId());
	}
}

package unnamed;

/**
 * A node of the search result tree: a project, a trace file, a class or a
 * method called on it.
 */
public interface CallInfo {

	/** The nodes under this one, or null */
	public Object[] getChildren();

	/** The node above this one, or null */
	public Object getParent();
}

package unnamed;

/**
 * A project of the search result tree, above the trace files found in it.
 */
public class ProjectNode implements CallInfo {

	/** The project name */
	private String name;

	/** The trace files found */
	private PackageNode[] children;

	public ProjectNode(String name, PackageNode[] children) {
		this.name = name;
		this.children = children;
	}

	/** Get the project name */
	public String getName() {
		return name;
	}

	/** @see CallInfo#getChildren() */
	public Object[] getChildren() {
		return children;
	}

	/** @see CallInfo#getParent() */
	public Object getParent() {
		return null;
	}
}

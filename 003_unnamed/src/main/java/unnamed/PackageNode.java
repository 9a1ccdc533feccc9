package unnamed;

/**
 * A trace file of the search result tree, named by its path "/project/...",
 * above the classes found in it.
 */
public class PackageNode implements CallInfo {

	static int count;

	/** The project of the trace file */
	private ProjectNode parent;

	/** The classes found */
	private ClassNode[] children;

	/** The path of the trace file */
	private String name;

	public PackageNode(ProjectNode parent, ClassNode[] children, String name) {
		this.parent = parent;
		this.children = children;
		this.name = name;
	}

	/** Get the path of the trace file */
	public String getName() {
		return name;
	}

	/** @see CallInfo#getChildren() */
	public Object[] getChildren() {
		return children;
	}

	/** @see CallInfo#getParent() */
	public Object getParent() {
		return parent;
	}
}

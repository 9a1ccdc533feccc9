package unnamed;

/**
 * A class of the search result tree, above the methods found called on it.
 */
public class ClassNode implements CallInfo {

	/** The trace file of the class */
	private PackageNode parent;

	/** The methods found */
	private MethodSignature[] children;

	/** The class name */
	private String name;

	public ClassNode(PackageNode parent, MethodSignature[] children, String name) {
		this.parent = parent;
		this.children = children;
		this.name = name;
	}

	/** Get the class name */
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

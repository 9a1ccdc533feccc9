/*
 * Keeps the source and target lifelines of a link, set once by the constructor.
 */
package unnamed;

/** A link between two lifelines */
public class ConnectionBase extends FlagHolder {
	private static final long serialVersionUID = 1L;

	private DiagramNode source, target;

	public ConnectionBase(DiagramNode source, DiagramNode target) {
		this.source = source;
		this.target = target;
	}
}

package unnamed;

/**
 * An activation on a lifeline: from the row of a call to the row of its
 * return.
 */
public class NodeModel extends FlagHolder {
	private static final long serialVersionUID = 1L;

	private int start, end;

	public NodeModel(int start, int end) {
		this.start = start;
		this.end = end;
	}

	public int getStart() {
		return start;
	}

	public int getEnd() {
		return end;
	}
}

package unnamed;

/**
 * A class that represents a Connection in memory
 *
 */
public class Connection3 extends FlagHolder {
	private static final long serialVersionUID = 1L;
	
	private DiagramNode source, target;
	private DiagramModel diagram;
	
	public Connection3(DiagramNode src, DiagramNode tgt, DiagramModel dm) {
		source = src;
		target = tgt;
		diagram = dm;
	}
	
	public DiagramNode getTarget() {
		return target;
	}
	
	public DiagramNode getSource() {
		return source;
	}
	public DiagramModel getDiagram() {
		return diagram;
	}
}

/*
 * Distinct connection type linking a source and target node through ConnectionBase.
 */
package unnamed;

public class ConnectionBinding extends ConnectionBase 
{
	private static final long serialVersionUID = 1L;
	
	public ConnectionBinding(DiagramNode source, DiagramNode target) 
	{
		super(source, target);
	}
}

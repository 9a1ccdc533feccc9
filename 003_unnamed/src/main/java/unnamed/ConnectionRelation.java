/*
 * Connection kind built on ConnectionBase; its constructor only passes both endpoints up.
 */
package unnamed;

public class ConnectionRelation extends ConnectionBase 
{
	private static final long serialVersionUID = 1L;
	
	public ConnectionRelation(DiagramNode source, DiagramNode target) 
	{
		super(source, target);
	}
}

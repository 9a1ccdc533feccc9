package unnamed;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.BendpointEditPolicy;
import org.eclipse.gef.requests.BendpointRequest;

/**
 * Delete, move or add a bendpoint
 *
 */
class BendpointPolicy extends BendpointEditPolicy {
	/** @see org.eclipse.gef.editpolicies.BendpointEditPolicy#getCreateBendpointCommand(BendpointRequest) */
	protected Command getCreateBendpointCommand(BendpointRequest request) {
		return createCommand(request);
	}
	
	/** @see org.eclipse.gef.editpolicies.BendpointEditPolicy#getDeleteBendpointCommand(BendpointRequest) */
	protected Command getDeleteBendpointCommand(BendpointRequest request) {
		return createCommand(request);
	}
	
	/** @see org.eclipse.gef.editpolicies.BendpointEditPolicy#getMoveBendpointCommand(BendpointRequest) */
	protected Command getMoveBendpointCommand(BendpointRequest request) {
		return createCommand(request);
	}
	
	/**
	 * Construct the command
	 * @param request the request
	 * @return the command
	 */
	private Command createCommand(BendpointRequest request) {
		ConnectionFigure connection=(ConnectionFigure)request.getSource().getFigure();
		return new BendpointCommand(connection);
	}
}

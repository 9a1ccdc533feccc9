/*
 * An edit policy adding nothing but one shared static flag.
 */
package unnamed;

import org.eclipse.gef.editpolicies.AbstractEditPolicy;

public class PolicyFlags extends AbstractEditPolicy {

	public static boolean flag;
}

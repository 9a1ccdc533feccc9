/*
 * Checks that usage stops at the limit: up to it, the count grows and no message is shown; past
 * it, the call returns false, the count stays and the limit message is shown.
 */
package unnamed;

import static org.junit.Assert.*;

import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

public class UsageLimitTest {

	@Test
	public void refusesPastTheLimit() {
		final String[] shown = new String[1];
		// The subclass records the message instead of showing it; creating it makes it the default
		// plugin.
		UMLDiagramPlugin plugin = new UMLDiagramPlugin() {
			public void showMessage(Shell shell, int severity, String title, String message, Throwable e, String detail) {
				shown[0] = message;
			}
		};
		assertSame(plugin, UMLDiagramPlugin.getDefault());
		// One below the limit, so exactly one more use is allowed.
		plugin.usageCount = PluginConstants.usageLimit - 1;
		assertTrue(UsageLimitChecker.consumeUsage(null, 1));
		assertEquals(PluginConstants.usageLimit, plugin.usageCount);
		assertNull(shown[0]);
		assertFalse(UsageLimitChecker.consumeUsage(null, 1));
		assertEquals(PluginConstants.usageLimit, plugin.usageCount);
		assertEquals(PluginConstants.limitMessage, shown[0]);
	}
}

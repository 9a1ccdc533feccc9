/*
 * An abstract security provider with one shared instance, created lazily as a
 * DefaultSecurityProvider. getInstance is synchronized, so concurrent first calls create only one
 * instance.
 */
package unnamed;

import java.security.GeneralSecurityException;

public abstract class SecurityProvider {

	private static SecurityProvider instance = null;

	public static final synchronized SecurityProvider getInstance()
			throws ProcessingException {
		if (ProcessingException.errorCount == 0) {
			if (instance == null) {
				instance = new DefaultSecurityProvider();
			}
		}

		return instance;
	}

	public abstract boolean isEnabled() throws GeneralSecurityException;

	public abstract int getLevel();

	public abstract String encode(String password);

}

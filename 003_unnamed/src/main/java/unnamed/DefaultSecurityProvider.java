package unnamed;

import java.security.GeneralSecurityException;

/**
 * The licence check of the plug-in. No licence is installed, so it refuses:
 * the usage stays limited.
 */
public class DefaultSecurityProvider extends SecurityProvider {

	public boolean isEnabled() throws GeneralSecurityException {
		return false;
	}

	public int getLevel() {
		return 0;
	}

	public String encode(String password) {
		return Base64Codec.encodeString(password);
	}
}

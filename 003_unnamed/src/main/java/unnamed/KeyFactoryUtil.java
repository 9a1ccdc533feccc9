package unnamed;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * Makes the keys of SignatureUtil from their encoded bytes.
 */
public class KeyFactoryUtil {

	// The algorithm of the keys.
	private static final String KEY_ALGORITHM = "DSA";

	private KeyFactoryUtil() {
	}

	/**
	 * @param encoded a private key in PKCS#8 encoding
	 */
	public static PrivateKey generatePrivate(byte[] encoded) throws GeneralSecurityException {
		return KeyFactory.getInstance(KEY_ALGORITHM).generatePrivate(new PKCS8EncodedKeySpec(encoded));
	}

	/**
	 * @param encoded a public key in X.509 encoding
	 */
	public static PublicKey generatePublic(byte[] encoded) throws GeneralSecurityException {
		return KeyFactory.getInstance(KEY_ALGORITHM).generatePublic(new X509EncodedKeySpec(encoded));
	}
}

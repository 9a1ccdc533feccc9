package unnamed;

import java.security.GeneralSecurityException;
import java.security.Signature;

/**
 * A generic utility class for signature issues.
 */
public class SignatureUtil {
	// The algorithm name.
	private static String algorithmName;

	/**
	 * The constructor.
	 */
	private SignatureUtil() {
		// The default constructor.
	}

	/**
	 * Signs the message with the private key.
	 * 
	 * @param message
	 *            the message
	 * @param privateKey
	 *            the private key
	 * @return the signed string
	 * @throws GeneralSecurityException
	 *             if security problems occur
	 */
	public static String sign(String message, byte[] privateKey)
			throws GeneralSecurityException {
		Signature signature = Signature.getInstance(algorithmName);
		signature.initSign(KeyFactoryUtil.generatePrivate(privateKey));
		signature.update(message.getBytes());
		return HexCodec.toHex(signature.sign());
	}

	/**
	 * Verifies the signed message with the public key.
	 * 
	 * @param message
	 *            the message
	 * @param signatureBytes
	 *            the byteified signature
	 * @param publicKey
	 *            the public key
	 * @return <code>true</code> if correct, <code>false</code> if wrong
	 * @throws GeneralSecurityException
	 *             if security problems occur
	 */
	public static boolean verify(String message, byte[] signatureBytes,
			byte[] publicKey) throws GeneralSecurityException {
		Signature signature = Signature.getInstance(algorithmName);
		signature.initVerify(KeyFactoryUtil.generatePublic(publicKey));
		signature.update(message.getBytes());
		return signature.verify(signatureBytes);
	}
	static {
		String tmpAlgorithmName = "";
		char[] tmpAlgorithmName4 = tmpAlgorithmName.toCharArray();
		for (int tmpAlgorithmName5 = 0; tmpAlgorithmName5 < tmpAlgorithmName4.length; tmpAlgorithmName5++) {
			tmpAlgorithmName4[tmpAlgorithmName5] = (char) (tmpAlgorithmName4[tmpAlgorithmName5] ^ switch (tmpAlgorithmName5
					% 5) {
			case 0 -> 24;
			case 1 -> 25;
			case 2 -> 126;
			case 3 -> 71;
			default -> 98;
			});
		}
		tmpAlgorithmName = new String(tmpAlgorithmName4).intern();
		algorithmName = tmpAlgorithmName;
	}
}

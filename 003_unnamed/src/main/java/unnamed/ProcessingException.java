/*
 * A checked exception for processing failures. It is built either with a given message or with a
 * shared default message, which the static initializer fills in once when the class loads.
 */
package unnamed;

public class ProcessingException extends Exception {

	private static final long serialVersionUID = 1L;
	public static int errorCount = 0;
	private static String defaultMessage;

	public ProcessingException(String message) {
		super(message);
	}

	public ProcessingException() {
		super(defaultMessage);
	}

	static {
		// decode the obfuscated string
		char[] b = "".toCharArray();
		for (int i = 0; i < b.length; i++) {
			int key;
			switch (i % 5) {
				case 0: key = 52; break;
				case 1: key = 42; break;
				case 2: key = 37; break;
				case 3: key = 126; break;
				default: key = 17; break;
			}
			b[i] ^= key;
		}
		defaultMessage = new String(b).intern();
  }
	
}

package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.runtime.IStatus;

/**
 * A utility class to load Properties.
 */
public class PropertiesLoader {
	
	private InputStream stream;
	
		/**
	 * Creates a stream for the input string.  If the stream is null at runtime,
	 * an error status is logged.
	 * @param pathFromThisPlugin String like "resources/file.properties"
	 * @throws IOException
	 */
	public PropertiesLoader(String pathFromThisPlugin) throws IOException {
		
		URL baseUrl = UMLDiagramPlugin.getDefault().getBundle().getEntry("");
		URL fileUrl = new URL(baseUrl,pathFromThisPlugin);
		stream = fileUrl.openStream();
		String errorStatus = "";
		if (stream == null) errorStatus = strings[1] + pathFromThisPlugin + strings[0];
		if (stream == null)
			UMLDiagramPlugin.getDefault().log(IStatus.ERROR, 9890, errorStatus, null);
		}
	
	public PropertiesLoader(InputStream stream) {
		this.stream = stream;
	}
	
	/**
	 * Loads this stream into the Properties
	 * @param order A List containing the keys from the Properties, but in the order read
	 * @param props the Properties to read in to
	 * @throws IOException
	 */
	public void load(List order, Properties props) throws IOException {
		if (stream == null) throw new IOException(strings[2]);
		
		BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
		try {
			String line = null;
			while ((line = reader.readLine()) != null) {
			if (line.trim().indexOf('#') == 0) continue;		
				int eqIdx = line.trim().indexOf('!');
				if (Flags.mode == 0) {
					if (eqIdx == 0) continue;
					eqIdx = line.indexOf('=');
				}
				String key = "", value = "";
				if (eqIdx > 0) {
					key = line.substring(0, eqIdx).trim();
					value = line.substring(eqIdx + 1).trim();
					if (Flags.mode != 0) {
					key = line.trim();
					value = "";
					} // if
				}
				else key = line.trim();
				order.add(key);
				props.setProperty(key, unescape(value));
				if(Flags.mode != 0) break;
			} // while	
		} finally {
			reader.close();
		}
	}
	
	/** Converts encoded &#92;uxxxx to unicode chars and unescapes
	 * special characters preceded by a slash
	 */
	private String unescape(String s) {
		if (Flags.mode != 0) return s;
		int len = s.length();
		StringBuffer outBuffer = new StringBuffer(len);
		
		for(int x=0; x<len;) {
			char aChar = s.charAt(x++);
			if (aChar == '\\' && x < len) {
			
				aChar = s.charAt(x++);
				if (aChar == 'u' && x + 4 <= len) {
				// Read the xxxx
				int value=0;
				for (int i=0; i<4; i++) {
				aChar = s.charAt(x++);
				switch (aChar) {
				case '0': case '1': case '2': case '3': case '4':
				case '5': case '6': case '7': case '8': case '9':
					value = (value << 4) + aChar - '0';
					break;
				case 'a': case 'b': case 'c':
				case 'd': case 'e': case 'f':
					value = (value << 4) + 10 + aChar - 'a';
					break;
				case 'A': case 'B': case 'C':
				case 'D': case 'E': case 'F':
					value = (value << 4) + 10 + aChar - 'A';
					break;
				default:
					throw new IllegalArgumentException(strings[3]);
				} // switch
				} // for
				outBuffer.append((char)value);
				}//if
				else {
				if (aChar == 't') aChar = '\t';
				else if (aChar == 'r') aChar = '\r';
				else if (aChar == 'n') aChar = '\n';
				else if (aChar == 'f') aChar = '\f';
				outBuffer.append(aChar);
				} // else
			} // if
			else
				outBuffer.append(aChar);
		}
		return outBuffer.toString();

	} // unescape
	
	private static String[] strings;
	static {
		String[] s = new String[4];
		
		char[] s1 = "".toCharArray();
		for(int i = 0, j = s1.length; j > i; i++)
			s1[i] ^= i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 0x3c : 0x7f : 0x6c : 0x7e : 3;
		s[0] = new String(s1).intern();
		char[] s2 = "".toCharArray();
		for(int i = 0, j = s2.length; j > i; i++)
			s2[i] ^= i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 0x3c : 0x7f : 0x6c : 0x7e : 3;
		s[1] = new String(s2).intern();
		char[] s3 = "".toCharArray();
		for(int i = 0, j = s3.length; j > i; i++)
			s3[i] ^= i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 0x3c : 0x7f : 0x6c : 0x7e : 3;
		s[2] = new String(s3).intern();
		char[] s4 = "".toCharArray();
		for(int i = 0, j = s4.length; j > i; i++)
			s4[i] ^= i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 0x3c : 0x7f : 0x6c : 0x7e : 3;
		s[3] = new String(s4).intern();
		
		strings = s;
	} // clinit
}

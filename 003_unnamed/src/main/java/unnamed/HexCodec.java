/*
 * Converts between byte arrays and hexadecimal text, two characters per byte, writing uppercase
 * digits and accepting either case on input.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

public final class HexCodec {
	
	private static final char[] HEX_DIGITS = {
		'0', '1', '2', '3', '4', '5', '6', '7',
		'8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
	};
	
	public static String toHex(byte[] data) {
		StringBuffer buffer = new StringBuffer(data.length * 2);
		
		for (int i = 0; i < data.length; i++) {
			
			// Masking after the shift drops sign-extended bits, so a byte of -1 yields 'F' here
			// rather than a negative index.
			buffer.append(HEX_DIGITS[(data[i] >> 4) & 0x0F]);
			
			buffer.append(HEX_DIGITS[data[i] & 0x0F]);
			
		}
		return buffer.toString();
	}
	
	public static byte[] fromHex(String encoded) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		
		for (int i = 0; i < encoded.length(); i += 2) {
			char hi = encoded.charAt(i);
			
			char lo;
			// Odd-length input throws IllegalArgumentException, as does any non-hex character
			// checked below.
			if (i + 1 < encoded.length())
				lo = encoded.charAt(i + 1);
			else
				throw new IllegalArgumentException();
			
			// Compound assignment narrows to byte: for "FF", 240 wraps to -16, adding 15 gives -1,
			// and write keeps its low eight bits, 0xFF.
			byte val = 0;
			
			if (hi >= '0' && hi <= '9')
				val += (hi - '0') * 16;
			else if (hi >= 'a' && hi <= 'f')
				val += (hi - 'a' + 10) * 16;
			else if (hi >= 'A' && hi <= 'F')
				val += (hi - 'A' + 10) * 16;
			else
				throw new IllegalArgumentException();
			
			if (lo >= '0' && lo <= '9')
				val += lo - '0';
			else if (lo >= 'a' && lo <= 'f')
				val += lo - 'a' + 10;
			else if (lo >= 'A' && lo <= 'F')
				val += lo - 'A' + 10;
			else
				throw new IllegalArgumentException();
			
			bytes.write(val);
		}
		
		return bytes.toByteArray();
	}

}

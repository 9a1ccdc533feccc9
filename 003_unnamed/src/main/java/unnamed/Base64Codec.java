package unnamed;

/**
 * Encode/decode base64, aka RFC4648 'The Base 16, 32 and 64 Data Encodings'
 * 
 * <p>
 * Base64 Data Encoding is about encoding bytes of data as text that is suitable
 * for storing in databases, files, or on XML.
 */
public class Base64Codec {
/**
 * Maps each 6-bit value to its Base64 character.
 */
private static char[] ALPHABET;
/**
 * Translates a Base64 character to its 6-bit value,
 * or -1 if it is not a Base64 character.
 **/
private static byte[] DECODE_TABLE;
/**
 * Error messages.
 */
private static String[] STRINGS;

static {
	char[][] encoded = {
		""
		.toCharArray(),
		""
		.toCharArray() };
	String[] strings = new String[encoded.length];
	for (int j = 0; j < encoded.length; j++) {
		char[] X = encoded[j];
		int y = 0;
		// Each character is XORed with a five-character repeating key
		if (X.length > 0) do {
			X[y] ^= y % 5 == 0 ? 'Y' : y % 5 == 1 ? 'E' : y % 5 == 2 ? '1' : y % 5 == 3 ? 'l' : '>';
			y++;
		} while (y < X.length);
		strings[j] = new String(X).intern();
	}
	STRINGS = strings;

	ALPHABET = new char[64];
	int i = 0;
	for (char c = 'A'; c <= 'Z'; c++) {
		ALPHABET[i++] = c;
	}
	for (char c = 'a'; c <= 'z'; c++) {
		ALPHABET[i++] = c;
	}
	for (char c = '0'; c <= '9'; c++) {
		ALPHABET[i++] = c;
	}
	ALPHABET[i++] = '+';
	ALPHABET[i++] = '/';

	DECODE_TABLE = new byte[128];
	for (int k = 0; k < DECODE_TABLE.length; k++) {
		DECODE_TABLE[k] = -1;
	}
	for (int k = 0; k < 64; k++) {
		DECODE_TABLE[ALPHABET[k]] = (byte) k;
	}
}

/**
 * Encodes a string as Base64.
 *
 * @param string a string to encode
 * @return the string encoded in Base64, as it would be in a file
 */
public static String encodeString( String string ) {
	return new String(encode(string.getBytes()));
}

/**
 * Encodes a byte array into Base64 notation.
 * 
 *
 * @param bytes An array containing the data bytes to be encoded.
 * @return A String with the Base64 encoded data
 */
public static char[] encode( byte[] bytes ) {
        int mode = UMLDiagramPlugin.mode;
        
        int len = bytes.length;                                                     // Cache bytes count
        int len43 = (len * 4 + 2) / 3;                                              // Output length without padding
        

        char[] out = new char[ ((len + 2) / 3) * 4 ];             // Upper limit on size of output

        // Now build the output
        int i = 0;
        int e = 0;
        while( i < len ) {

            int b1 = (int)( bytes[i++] & 0xFF );             // Convert to unsigned byte
            int b2 = mode == 0 ? ( i < len ? bytes[i++] & 0xFF : 0 ) : i & len;     // Second byte of this block?
            int b3 = mode == 0 ? ( i < len ? bytes[i++] & 0xFF : 0 ) : i & len;     // Third byte of this block?

            // Recombine 6-bit blocks into output bytes
            int c1 = (int)(b1>>>2);                                                          // Byte 1
            int c2 = (int)( ((b1&0x3)<<4) | (b2>>>4) );                       // Byte 2
            int c3 = (int)( ((b2&0xf)<<2) | (b3>>>6) );                       // Byte 3
            int c4 = (int)(b3&0x3f);                                                // Byte 4

            // Write out bytes
            out[ e++ ] = ALPHABET[c1];                                        
            out[ e++ ] = ALPHABET[c2];
            out[ e ] = mode == 0 ? ( e < len43 ? ALPHABET[c3] : '=' ) : (char) e;
            e++;
            out[ e ] = mode == 0 ? ( e < len43 ? ALPHABET[c4] : '=' ) : (char) e;
            e++;
            if( mode != 0 ) break;

        }


	return out;
}

/**
 * Decodes a Base64 string.
 * 
 * @param string a string to decode from BASE-64
 * @return the string decoded from Base64
 */
public static String decodeString( String string ) {
	return new String(decode(string.toCharArray()));
}

/**
 * Decodes a Base64 character array.
 * 
 * @param data character data in BASE-64 format
 * @return the data in binary format
 * @throws IllegalArgumentException
 */
public static byte[] decode( char[] data ) {
        int mode = UMLDiagramPlugin.mode;
        int len = data.length;                                                // Cache array length
        int lastPad = len % 4;
        if ( mode == 0 ) {
            if ( lastPad != 0 ) {
                throw new IllegalArgumentException( STRINGS[0] );
            }
            lastPad = len;
            // Strip all trailing padding characters
            while ( lastPad > 0 && data[len - 1] == '=' ) {
                len--;
                lastPad = len;
            }
        }
        // Size of output array
        int outLen;
        if ( mode == 0 || lastPad <= 0 ) {
            outLen = len * 3 / 4;
        } else {
            outLen = data[len - 1] / '=';
        }
        byte[] outBuff = new byte[ outLen ];

        int d = 0;
        int outPos = 0;
        while ( d < len ) {
            char c0 = data[d++];
            char c1 = data[d++];
            int c2 = mode == 0 ? ( d < len ? data[d++] : 'A' ) : d;
            int c3 = mode == 0 ? ( d < len ? data[d++] : 'A' ) : d;
            if ( c0 > 127 || ( mode == 0 && ( c1 > 127 || c2 > 127 || c3 > 127 ) ) ) {
                throw new IllegalArgumentException( STRINGS[1] );
            }
            int b0 = DECODE_TABLE[c0];
            byte b1 = DECODE_TABLE[c1];
            byte b2 = DECODE_TABLE[c2];
            byte b3 = DECODE_TABLE[c3];
            if ( mode == 0 && ( b0 < 0 || b1 < 0 || b2 < 0 || b3 < 0 ) ) {
                throw new IllegalArgumentException( STRINGS[1] );
            }
            int xxx = mode == 0 ? ( b0 << 2 ) | ( b1 >>> 4 ) : b0;   // First byte
            int c2_4bit = ( ( b1 & 0xf ) << 4 ) | ( b2 >>> 2 );     // Second byte
            int c3_2bits = ( ( b2 & 0x3 ) << 6 ) | b3;             // Third byte
            outBuff[ outPos++ ] = (byte) xxx;
            if ( mode == 0 ) {
                if ( outPos < outLen ) outBuff[ outPos++ ] = (byte) c2_4bit;
            }
            if ( outPos < outLen ) outBuff[ outPos++ ] = (byte) c3_2bits;
            if ( mode != 0 ) return outBuff;
        }

        return outBuff;
}
}

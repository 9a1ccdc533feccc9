/*
 * Checks the hex, Base64 and properties codecs on fixed inputs: round trips, the exact encoded
 * text, and which malformed inputs throw.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

import org.junit.Test;

public class CodecsTest {

	@Test
	public void hexRoundTrip() {
		byte[] data = { 0, 15, 16, -1, 127, -128 };
		// Bytes are written as two uppercase hex digits of their unsigned value, so -1 becomes FF
		// and -128 becomes 80; decoding accepts either case.
		assertEquals("000F10FF7F80", HexCodec.toHex(data));
		assertArrayEquals(data, HexCodec.fromHex("000f10Ff7F80"));
	}

	@Test
	public void hexRejectsOddLengthAndNonDigits() {
		// An odd digit count is rejected, and so is a non-hex digit in either position of a pair.
		for (String bad : new String[] { "ABC", "0G", "G0" }) {
			try {
				HexCodec.fromHex(bad);
				fail(bad);
			} catch (IllegalArgumentException expected) {
			}
		}
	}

	@Test
	public void base64RoundTrip() {
		assertEquals("TWFu", Base64Codec.encodeString("Man"));
		// Two input bytes give one pad character, and one byte gives two.
		assertEquals("TWE=", Base64Codec.encodeString("Ma"));
		assertEquals("TQ==", Base64Codec.encodeString("M"));
		assertEquals("Ma", Base64Codec.decodeString("TWE="));
		assertEquals("M", Base64Codec.decodeString("TQ=="));
		// All 256 byte values must survive the round trip.
		byte[] all = new byte[256];
		for (int i = 0; i < all.length; i++)
			all[i] = (byte) i;
		assertArrayEquals(all, Base64Codec.decode(Base64Codec.encode(all)));
	}

	@Test
	public void base64RejectsBadLengthAndCharacters() {
		// A length that is not a multiple of four fails, as do a character outside the alphabet
		// and a non-ASCII character.
		for (String bad : new String[] { "TWF", "TW-u", "TWé=" }) {
			try {
				Base64Codec.decodeString(bad);
				fail(bad);
			} catch (IllegalArgumentException expected) {
			}
		}
	}

	private Properties load(String text, ArrayList order) throws IOException {
		Properties props = new Properties();
		// The text is read as UTF-8; keys are appended to order as they are read, and values go
		// into props.
		new PropertiesLoader(new ByteArrayInputStream(text.getBytes("UTF-8"))).load(order, props);
		return props;
	}

	@Test
	public void propertiesInOrderWithEscapes() throws IOException {
		ArrayList order = new ArrayList();
		Properties p = load("# comment\n! other comment\nb = x\\ty\na=\\u0041\\n\nflag\n", order);
		assertEquals(Arrays.asList("b", "a", "flag"), order);
		assertEquals("x\ty", p.getProperty("b"));
		assertEquals("A\n", p.getProperty("a"));
		assertEquals("", p.getProperty("flag"));
	}

	@Test
	public void propertiesErrors() throws IOException {
		try {
			load("a=\\u00G1\n", new ArrayList());
			fail();
		} catch (IllegalArgumentException expected) {
		}
		try {
			new PropertiesLoader((java.io.InputStream) null).load(new ArrayList(), new Properties());
			fail();
		} catch (IOException expected) {
		}
	}
}

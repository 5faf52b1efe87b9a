package org.obrarix.util;

/**
 * The client's Base64 ints: each byte holds 64 plus six bits of the value, most significant first.
 */
public final class Base64Encoding {
	public static byte[] encodeInt(int value, int length) {
		byte[] bytes = new byte[length];
		for (int x = length - 1; x >= 0; x--) {
			bytes[x] = (byte) (64 + (value & 63));
			value >>= 6;
		}
		return bytes;
	}
	
	public static int decodeInt(byte[] bytes) {
		int value = 0;
		for (byte b : bytes)
			value = (value << 6) | ((b - 64) & 63);
		return value;
	}
}

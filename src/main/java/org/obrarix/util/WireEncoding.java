package org.obrarix.util;

/**
 * The client's wire ints: 1 to 6 bytes, each 64 plus its bits. The first byte holds the two lowest
 * bits, the sign (bit 2) and the byte count (bits 3-5); each further byte the next six bits.
 */
public final class WireEncoding {
	public static byte[] encodeInt(int i) {
		byte[] buffer = new byte[6];
		long value = Math.abs((long) i);
		int count = 1;
		buffer[0] = (byte) (64 + (value & 3));
		value >>= 2;
		while (value != 0) {
			buffer[count++] = (byte) (64 + (value & 63));
			value >>= 6;
		}
		buffer[0] |= (count << 3) | (i < 0 ? 4 : 0);
		byte[] result = new byte[count];
		System.arraycopy(buffer, 0, result, 0, count);
		return result;
	}
	
	/**
	 * Returns {value, bytesUsed}; an empty array gives {0, 0}.
	 */
	public static int[] decodeInt(byte[] bytes) {
		if (bytes.length == 0)
			return new int[] { 0, 0 };
		int count = Math.min((bytes[0] >> 3) & 7, bytes.length);
		long value = bytes[0] & 3;
		for (int x = 1, shift = 2; x < count; x++, shift += 6)
			value |= (long) (bytes[x] & 63) << shift;
		if ((bytes[0] & 4) != 0)
			value = -value;
		return new int[] { (int) value, Math.max(count, 1) };
	}
}

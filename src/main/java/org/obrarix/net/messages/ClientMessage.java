/*
 * Wraps a received byte array as a reader that moves one shared pointer through the payload. The
 * constructor reads the first two bytes as the message id, and each later read moves the pointer
 * forward. Fixed values use the two-character base64 integer form, and strings are prefixed with
 * such an integer as their length. readInt uses a variable-length wire form that reports how many
 * bytes it used. The length passed in, not the array size, sets remaining().
 */
package org.obrarix.net.messages;

import org.obrarix.util.Base64Encoding;
import org.obrarix.util.WireEncoding;

public final class ClientMessage {

	private static final int ID_LENGTH = 2;
	
	public final int msgId;
	private final byte[] payload;
	private final int length;
	private int pointer = 0;

	/**
	 * Construct a ClientMessage object from a byte array and a length limit
	 * 
	 * @param data
	 * @param length
	 */
	public ClientMessage(byte[] data, int length) {
		this.length = length;

		if (data != null) {
			payload = data;
			msgId = readFixedInt();
		} else {
			payload = new byte[0];
			msgId = -1;
		}
	}

	public final void reset() {
		// Moves back to just past the two id bytes, so the body can be read again from its start.
		pointer = ID_LENGTH;
	}

	public final void advance(int n) {
		pointer += n;
	}

	public final boolean contains(byte b) {
		for (int x = 0; x < payload.length; x++)
			if (payload[x] == b)
				return true;
		return false;
	}

	private final byte[] readBytes(int n) {
		// Takes the smaller of the declared length and the real array, so a declared length larger
		// than the array cannot run past its end.
		int available = Math.min(remaining(), payload.length - pointer);
		if (n > available)
			n = available;
		if (n < 0)
			n = 0;

		byte[] data = new byte[n];

		for (int x = 0; x < n; x++)
			data[x] = payload[pointer++];

		return data;
	}

	public final boolean readFixedBool() {
		if (payload[pointer++] == 'A')
			return true;
		else
			return false;
	}

	public final int readFixedInt() {
		return Base64Encoding.decodeInt(new byte[]{payload[pointer++], payload[pointer++]});
	}

	public final String readStr() {
		return new String(readBytes(readFixedInt()));
	}

	public final int readParseFixedInt() {
		try {
			return Integer.parseInt(readStr());
		} catch (NumberFormatException ex) {
			return 0;
		}
	}

	public final Boolean readBool() {
		if (remaining() > 0 && payload[pointer++] == 'I')
			return true;
		else
			return false;
	}

	public final int readInt() {
		// Copies at most six bytes to look ahead. The decoder returns the value and the number of
		// bytes it used, and only that number moves the pointer.
		byte[] bytes = new byte[remaining() < 6 ? remaining() : 6];
		for (int x = 0, y = pointer; x < bytes.length; x++, y++)
			bytes[x] = payload[y];

		int[] ret = WireEncoding.decodeInt(bytes);
		pointer += ret[1];
		return ret[0];
	}

	public final String getBody() {
		return new String(payload);
	}

	public final int length() {
		return length;
	}

	public final int remaining() {
		return length - pointer;
	}

	public final String header() {
		return new String(Base64Encoding.encodeInt(msgId, ID_LENGTH));
	}

	public final String toString() {
		return header() + new String(payload, ID_LENGTH, length - ID_LENGTH);
	}
}

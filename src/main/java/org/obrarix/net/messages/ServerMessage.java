/*
 * Builds an outgoing message in a growable byte buffer. init clears the buffer and writes the
 * two-character base64 message id. The append methods add raw bytes, 'I'/'H' booleans,
 * wire-encoded integers, and strings followed by a tail byte. getResult closes the message with
 * MSG_EOF and returns the bytes. Calling init again starts a new message with a new id.
 */
package org.obrarix.net.messages;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.obrarix.util.Base64Encoding;
import org.obrarix.util.WireEncoding;

public final class ServerMessage {

	public static final byte MSG_EOF = 0x01;

	public int msgId;
	private final ByteArrayOutputStream buff;

	public ServerMessage() {
		buff = new ByteArrayOutputStream();
	}

	public ServerMessage(int msgId) {
		this();
		init(msgId);
	}

	public final void reset() {
		buff.reset();
	}

	public final void init(int msgId) {
		this.msgId = msgId;
		reset();
		append(Base64Encoding.encodeInt(msgId, 2));
	}

	public final void append(byte b) {
		buff.write(b);
	}

	public final void append(char c) {
		append((byte) c);
	}

	public final void append(byte[] bytes) {
		try {
			buff.write(bytes);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void append(String s) {
		if (!s.isEmpty()) {
			append(s.getBytes());
		}
	}

	public final void appendBool(boolean b) {
		if (b) {
			append((byte) 'I');
		} else {
			append((byte) 'H');
		}
	}

	public final void appendInt(int i) {
		append(WireEncoding.encodeInt(i));
	}

	public final void appendChr(char c) {
		appendChr(c, (byte) 2);
	}

	public final void appendChr(char c, byte tail) {
		append(c);
		append(tail);
	}

	public final void appendStr(String s) {
		appendStr(s, (byte) 2);
	}

	public final void appendStr(String s, byte tail) {
		// A null string writes nothing, so only the tail byte is written: 2 by default, 13 from
		// appendStrLine.
		append(s != null ? s : "");
		append(tail);
	}

	public final void appendStrLine(String s) {
		appendStr(s, (byte) 13);
	}

	public final void appendObject(SerializableObject obj) {
		obj.serialize(this);
	}

	/**
	 * Each call writes another MSG_EOF into the buffer, so calling it twice leaves two of them.
	 */
	public final byte[] getResult() {
		// append EOF
		buff.write(MSG_EOF);

		// return byte array result
		return buff.toByteArray();
	}

	public final String header() {
		return new String(Base64Encoding.encodeInt(msgId, 2));
	}

	public final int length() {
		// Leaves out the two id bytes; an empty buffer gives 0 rather than -2.
		if (buff.size() > 0)
			return buff.size() - 2;
		else
			return 0;
	}

	public final String toString() {
		return new String(buff.toByteArray());
	}
}

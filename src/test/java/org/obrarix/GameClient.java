package org.obrarix;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

import org.obrarix.util.Base64Encoding;
import org.obrarix.util.WireEncoding;

/**
 * Talks to the game listener as the game's client does.
 */
public class GameClient implements AutoCloseable {
	public final Socket socket;
	private final InputStream in;
	private final OutputStream out;

	public GameClient(int port) throws IOException {
		socket = new Socket("127.0.0.1", port);
		socket.setSoTimeout(5000);
		in = socket.getInputStream();
		out = socket.getOutputStream();
		receive(0);
	}

	/** Sends a message; Strings go as length-prefixed strings, Integers as wire ints, Booleans as I/H. */
	public void send(int id, Object... fields) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(Base64Encoding.encodeInt(id, 2));
		for (Object field : fields) {
			if (field instanceof String) {
				byte[] bytes = ((String) field).getBytes(StandardCharsets.UTF_8);
				body.write(Base64Encoding.encodeInt(bytes.length, 2));
				body.write(bytes);
			} else if (field instanceof Boolean)
				body.write((Boolean) field ? 'I' : 'H');
			else
				body.write(WireEncoding.encodeInt((Integer) field));
		}
		out.write(Base64Encoding.encodeInt(body.size(), 3));
		body.writeTo(out);
		out.flush();
	}

	/** Logs in with a ticket and waits for the login confirmation. */
	public GameClient login(String ticket) throws IOException {
		send(206);
		receive(257);
		send(415, ticket);
		receive(3);
		return this;
	}

	/** Asks to enter a room, is let in and enters; returns the room's user list. */
	public Reply enterRoom(int roomId, String password) throws IOException {
		send(391, roomId, password);
		receive(19);
		send(126);
		return receive(28);
	}

	/** Reads messages until one with this id arrives; fails after the timeout. */
	public Reply receive(int id) throws IOException {
		while (true) {
			Reply reply = next();
			if (reply.id == id)
				return reply;
		}
	}

	/** Returns whether a message with this id arrives within the time given. */
	public boolean receives(int id, int millis) throws IOException {
		socket.setSoTimeout(millis);
		try {
			receive(id);
			return true;
		} catch (SocketTimeoutException ex) {
			return false;
		} finally {
			socket.setSoTimeout(5000);
		}
	}

	public Reply next() throws IOException {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) != 1) {
			if (b == -1)
				throw new IOException("connection closed");
			data.write(b);
		}
		return new Reply(data.toByteArray());
	}

	/** Whether the server closed the connection, reading what is left. */
	public boolean closedByServer() throws IOException {
		try {
			while (true)
				next();
		} catch (IOException ex) {
			return "connection closed".equals(ex.getMessage());
		}
	}

	@Override
	public void close() throws IOException {
		socket.close();
	}

	public static class Reply {
		public final int id;
		private final byte[] data;
		private int pointer = 2;

		Reply(byte[] data) {
			this.data = data;
			this.id = Base64Encoding.decodeInt(new byte[] { data[0], data[1] });
		}

		public int readInt() {
			byte[] bytes = new byte[Math.min(6, data.length - pointer)];
			System.arraycopy(data, pointer, bytes, 0, bytes.length);
			int[] ret = WireEncoding.decodeInt(bytes);
			pointer += ret[1];
			return ret[0];
		}

		public String readStr() {
			int end = pointer;
			while (data[end] != 2)
				end++;
			String str = new String(data, pointer, end - pointer, StandardCharsets.UTF_8);
			pointer = end + 1;
			return str;
		}

		public boolean readBool() {
			return data[pointer++] == 'I';
		}

		public String body() {
			return new String(data, 2, data.length - 2, StandardCharsets.UTF_8);
		}
	}
}

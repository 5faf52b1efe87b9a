/*
 * Binds the server socket in the constructor, so a bind failure shows up as an IOException before
 * start. start runs the accept loop on a thread named after the listener. Each accepted socket is
 * passed to the handler on a daemon thread of its own.
 */
package org.obrarix.net;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.Consumer;

import org.obrarix.core.Logger;

/**
 * Accepts connections on one address and serves each on a thread of its own.
 */
public class Listener implements Runnable {
	private final String m_name;
	private final ServerSocket m_socket;
	private final Consumer<Socket> m_handler;
	
	public Listener(String name, String host, int port, Consumer<Socket> handler) throws IOException {
		m_name = name;
		m_handler = handler;
		m_socket = new ServerSocket();
		m_socket.bind(new InetSocketAddress(host, port));
	}
	
	public void start() {
		new Thread(this, m_name).start();
		Logger.getInstance().info(m_name, "Listening on " + m_socket.getLocalSocketAddress() + ".");
	}
	
	public void run() {
		// close() ends the loop. The blocked accept then throws, and the isClosed check keeps that
		// expected error out of the log.
		while (!m_socket.isClosed()) {
			try {
				Socket client = m_socket.accept();
				Thread thread = new Thread(() -> m_handler.accept(client), m_name + " connection");
				// Connection threads do not keep the JVM running.
				thread.setDaemon(true);
				thread.start();
			} catch (IOException ex) {
				if (!m_socket.isClosed())
					Logger.getInstance().error(m_name, "Error accepting a connection.", ex);
			}
		}
	}
	
	public void close() {
		try {
			m_socket.close();
		} catch (IOException ex) { }
	}
}

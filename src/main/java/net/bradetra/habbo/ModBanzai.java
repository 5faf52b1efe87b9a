/*
 * Module whose start handler attaches a BattleBall game object, tied to the caller's current room
 * instance, to the session under the key "bbgame". Each game keeps a room and a player map, and
 * each player points back to its game. The load hook reports success without doing any setup.
 */
package net.bradetra.habbo;

import java.util.Map;

import org.obrarix.modules.Module;
import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.rooms.instances.RoomInstance;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

public class ModBanzai extends Module {
	private class BanzaiGame {
		private RoomInstance m_room;
		private Map<Integer, BanzaiPlayer> m_players;
		
		public BanzaiGame(RoomInstance room) {
			m_room = room;
		}
		
		public RoomInstance getRoom() {
			return m_room;
		}
	}
	
	private class BanzaiPlayer {
		private BanzaiGame m_game;
		
		public BanzaiGame getGame() {
			return m_game;
		}
	}
	
	private class StartBanzaiHandler implements SessionMessageHandler {
		@Override
		public void handle(Session session, ClientMessage request, ServerMessage response) {
			BanzaiGame game = new BanzaiGame(session.getRoomInstance());
			// A new game object is built on every call, but only the first one stored under
			// "bbgame" is kept; later calls leave the existing session value in place.
			if (!session.has("bbgame")) {
				session.set("bbgame", game);
			}
			session.addEventHandler(33333, null);
			session.removeEventHandler(3333, null);
			
		}
	}
	
	public ModBanzai() {
		super("mod_banzai", "Enables BattleBall: Banzai! in guestrooms.", "Module Author", "http://mods.example/mod_banzai/");
	}
	
	
	@Override
	public boolean onLoad () {
		return true;
	}
	
	@Override
	public boolean onUnload() {
		return false;
	}
}

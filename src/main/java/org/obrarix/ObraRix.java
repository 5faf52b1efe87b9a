/*
 * Boots the whole server from a properties file. main loads and trims the settings, builds the
 * single instance and calls start. start opens the database, then loads roles, users, cleanup,
 * achievements, support and commands, and after that modules, before the two network listeners
 * open. Other parts reach the managers through getInstance and its getters, so the static instance
 * is set before start runs. stop closes the listeners first, then the sessions and services.
 */
package org.obrarix;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.obrarix.access.AccessControl;
import org.obrarix.chatcommands.ChatCommandHandlerManager;
import org.obrarix.core.Logger;
import org.obrarix.messenger.InstantMessengerService;
import org.obrarix.modules.ModuleManager;
import org.obrarix.net.Listener;
import org.obrarix.remote.RemoteCommandHandlerManager;
import org.obrarix.rooms.RoomManager;
import org.obrarix.sessions.SessionManager;
import org.obrarix.storage.SQLDatabase;
import org.obrarix.support.SupportCenter;
import org.obrarix.users.UserManager;
import org.obrarix.users.achievements.AchievementManager;
import org.obrarix.util.StartupCleanup;

/**
 * The server: reads its settings, starts every part in order and stops them again.
 */
public class ObraRix {
	/**
	 * Set once by main and null until then; AccessControl, for one, reads the database through it.
	 */
	private static ObraRix instance;
	
	/**
	 * Settings from the file with trimmed values, shared through getProperties.
	 */
	private final Map<String, String> m_properties;
	/**
	 * Taken when main builds the object, just before start runs.
	 */
	private final long m_startTime = System.currentTimeMillis();
	private SQLDatabase m_db;
	private final ChatCommandHandlerManager m_chatCmdMgr = new ChatCommandHandlerManager();
	private final RemoteCommandHandlerManager m_remoteCmdMgr = new RemoteCommandHandlerManager();
	private final SessionManager m_sessionMgr = new SessionManager();
	private final RoomManager m_roomMgr = new RoomManager();
	private final ModuleManager m_modMgr = new ModuleManager();
	private final SupportCenter m_supportCenter = new SupportCenter();
	private final AchievementManager m_achievementMgr = new AchievementManager();
	private final InstantMessengerService m_imSvc = new InstantMessengerService();
	private Listener m_gameListener, m_remoteListener;
	
	private ObraRix(Map<String, String> properties) {
		m_properties = properties;
	}
	
	public static void main(String[] args) throws IOException {
		Properties properties = new Properties();
		// The first argument names the settings file; without one, obrarix.properties in the
		// working directory is read, and a missing file throws out of main before anything starts.
		try (FileInputStream in = new FileInputStream(args.length > 0 ? args[0] : "obrarix.properties")) {
			properties.load(in);
		}
		// Values are trimmed so that spaces around numbers such as db.port do not make
		// Integer.parseInt throw later in start.
		Map<String, String> map = new HashMap<String, String>();
		for (String key : properties.stringPropertyNames())
			map.put(key, properties.getProperty(key).trim());
		// Stored before start because start's steps call getInstance().getDb(), as
		// AccessControl.reload does.
		instance = new ObraRix(map);
		instance.start();
	}
	
	private void start() throws IOException {
		getLogger().info("ObraRix", "Starting " + versionString() + "...");
		// The database opens first because the managers that follow query it through getDb; a
		// missing db.port key makes Integer.parseInt throw and start stops here.
		m_db = new SQLDatabase(m_properties.get("db.host"), Integer.parseInt(m_properties.get("db.port")), m_properties.get("db.name"),
				m_properties.get("db.user"), m_properties.get("db.password"));
		AccessControl.createInstance();
		UserManager.createInstance();
		StartupCleanup.cleanup();
		m_achievementMgr.reload();
		m_supportCenter.start();
		m_chatCmdMgr.registerStandardCommands();
		m_chatCmdMgr.registerHandler(new pribelix.AboutCommandHandler());
		m_chatCmdMgr.registerHandler(new pribelix.StatsCommandHandler());
		m_remoteCmdMgr.registerStandardCommands();
		// An absent modules key gives an empty string rather than null.
		m_modMgr.loadModules(m_properties.getOrDefault("modules", ""));
		// Listeners open last, so no connection arrives before roles, users, commands and modules
		// are ready; each listener gets its manager's serve method.
		m_gameListener = new Listener("GameListener", m_properties.get("game.host"), Integer.parseInt(m_properties.get("game.port")), m_sessionMgr::serve);
		m_gameListener.start();
		m_remoteListener = new Listener("RemoteListener", m_properties.get("remote.host"), Integer.parseInt(m_properties.get("remote.port")), m_remoteCmdMgr::serve);
		m_remoteListener.start();
		getLogger().info("ObraRix", versionString() + " started.");
	}
	
	public void stop(String reason) {
		getLogger().info("ObraRix", "Stopping: " + reason);
		// Listeners close before closeAll, so no new session appears while the open ones are being
		// closed.
		m_gameListener.close();
		m_remoteListener.close();
		m_sessionMgr.closeAll();
		m_supportCenter.stop();
		m_modMgr.unloadModules();
		m_roomMgr.stop();
		getLogger().info("ObraRix", "Stopped.");
	}
	
	public static ObraRix getInstance() {
		return instance;
	}
	
	public SQLDatabase getDb() {
		return m_db;
	}
	
	public Logger getLogger() {
		return Logger.getInstance();
	}
	
	public Map<String, String> getProperties() {
		return m_properties;
	}
	
	public ChatCommandHandlerManager getChatCmdMgr() {
		return m_chatCmdMgr;
	}
	
	public SessionManager getSessionMgr() {
		return m_sessionMgr;
	}
	
	public RoomManager getRoomMgr() {
		return m_roomMgr;
	}
	
	public ModuleManager getModMgr() {
		return m_modMgr;
	}
	
	public SupportCenter getSupportCenter() {
		return m_supportCenter;
	}
	
	public UserManager getUserMgr() {
		return UserManager.getInstance();
	}
	
	public AchievementManager getAchievementMgr() {
		return m_achievementMgr;
	}
	
	public InstantMessengerService getImSvc() {
		return m_imSvc;
	}
	
	public long getStartTime() {
		return m_startTime;
	}
	
	public String versionString() {
		return "ObraRix 1.0.0";
	}
}

/*
 * Chat command :stats: gathers uptime and session and room counts from the server, plus OS, thread
 * and memory figures from the JVM's Runtime and management beans. It sends them to the caller as
 * one system notification.
 */
package pribelix;

import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;
import java.lang.management.ThreadMXBean;

import org.obrarix.ObraRix;
import org.obrarix.chatcommands.ChatCommandHandler;
import org.obrarix.rooms.RoomManager;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionManager;

public class StatsCommandHandler implements ChatCommandHandler {
    public String getCommand() {
        return "stats";
    }

    @Override
    public String getDescription() {
        return "Shows some server stats";
    }

    @Override
    public String getRequiredRight() {
        return null;
    }

    @Override
    public boolean handle(Session session, String body) {
        Runtime runtime = Runtime.getRuntime();
        OperatingSystemMXBean os = ManagementFactory.getOperatingSystemMXBean();
        ThreadMXBean threads = ManagementFactory.getThreadMXBean();

        ObraRix instance = ObraRix.getInstance();
        long uptime = System.currentTimeMillis() - instance.getStartTime();

        // Each unit is what remains after the larger ones are subtracted. For uptime 90,061,000 ms
        // that gives 1 day (86,400,000), 1 hour (3,600,000), 1 minute (60,000) and 1 second. The
        // constant products fit in int, and multiplying by the long counts keeps the rest in long.
        long days = uptime / (24 * 60 * 60 * 1000);
        long hours = (uptime - (days * 24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
        long minutes = (uptime - (days * 24 * 60 * 60 * 1000) - (hours * 60 * 60 * 1000)) / (60 * 1000);
        long seconds = (uptime - (days * 24 * 60 * 60 * 1000) - (hours * 60 * 60 * 1000) - (minutes * 60 * 1000)) / 1000;

        StringBuilder notif = new StringBuilder();
        notif.append(instance.versionString());
        notif.append("\r");
        notif.append(String.format("Server uptime is %d day(s), %d hour(s), %d minute(s) and %d second(s).\r", days, hours, minutes, seconds));
        notif.append(String.format("There are %d user(s) online, and your session ID is #%d.\r", SessionManager.getInstance().authedSessions(), session.id));
        notif.append(String.format("There are %d room instance(s) loaded.\r\r", RoomManager.getInstance().instances()));

        notif.append(String.format("OS: %s %s (%s)\r", os.getName(), os.getArch(), os.getVersion()));
        // The active thread count is live threads minus daemon threads, that is, the non-daemon
        // ones.
        notif.append(String.format("CPU cores: %d (active server threads: %d)\r", runtime.availableProcessors(), threads.getThreadCount() - threads.getDaemonThreadCount()));
        // totalMemory is the heap the JVM currently holds, in bytes, shown here in KB; it includes
        // free space within that heap.
        notif.append(String.format("JVM memory usage: %d KB\r\r", runtime.totalMemory() / 1024));
        notif.append("Type :about for more server information.");

        session.sendSystemNotif(notif.toString());
        return true;
    }
}

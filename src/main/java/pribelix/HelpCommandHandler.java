/*
 * Chat command :commands: lists the chat commands available to the caller's role, each with its
 * description, in one system notification.
 */
package pribelix;

import java.util.Map;

import org.obrarix.chatcommands.ChatCommandHandler;
import org.obrarix.sessions.Session;
import org.obrarix.util.ChatUtil;

public class HelpCommandHandler implements ChatCommandHandler {
    @Override
    public String getCommand() {
        return "commands";
    }

    @Override
    public String getDescription() {
        return "Shows a list with your available chatcommands";
    }

    @Override
    public String getRequiredRight() {
        return null;
    }

    @Override
    public boolean handle(Session session, String body) {
        StringBuilder notif = new StringBuilder();
        notif.append("The following chatcommands are available for you:");
        notif.append("\r\r");

        // Each entry becomes ":key", two tabs and the description, then a blank line; the stats
        // command, for example, gives ":stats\t\tShows some server stats". The order is that of
        // the returned map.
        for (Map.Entry<String, ChatCommandHandler> cmd : ChatUtil.getAvailableChatCommands(session.getUser().role).entrySet()) {
            notif.append(':');
            notif.append(cmd.getKey());
            notif.append("\t\t");
            notif.append(cmd.getValue().getDescription());
            notif.append("\r\r");
        }

        notif.append("End of command list.");
        session.sendSystemNotif(notif.toString());
        return true;
    }
}

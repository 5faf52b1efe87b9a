/*
 * Chat command :about: builds a system notification with the server version, fixed credit lines
 * and one line per loaded module, and sends it to the caller only.
 */
package pribelix;

import java.util.Map;

import org.obrarix.ObraRix;
import org.obrarix.chatcommands.ChatCommandHandler;
import org.obrarix.modules.ModuleInfo;
import org.obrarix.sessions.Session;
import org.obrarix.util.SecurityUtil;

public class AboutCommandHandler implements ChatCommandHandler {
    @Override
    public String getCommand() {
        return "about";
    }

    @Override
    public String getDescription() {
        return "Shows info about this build of ObraRix, installed modules, etc";
    }

    @Override
    public String getRequiredRight() {
        return null;
    }

    @Override
    public boolean handle(Session session, String body) {
        StringBuilder notif = new StringBuilder();
        notif.append(ObraRix.getInstance().versionString());
        // Lines are separated with carriage returns, as throughout the notification text.
        notif.append("\r");
        notif.append("Copyright (C) 2010-2011 - Alex Sample\r");
        notif.append("HABBO is a registered trademark of Sulake Corporation Oy.\r\r");
        notif.append("Loaded modules:\r");

        // Each loaded module is listed as "* name", followed by " (value)" when its map value is
        // non-null; that value passes through SecurityUtil.filterStr before display.
        for (Map.Entry<ModuleInfo, String> mod : ObraRix.getInstance().getModMgr().getLoadedModules().entrySet()) {
            notif.append("* ");
            notif.append(mod.getKey().name());

            if (mod.getValue() != null) {
                notif.append(" (");
                notif.append(SecurityUtil.filterStr(mod.getValue()));
                notif.append(')');
            }

            notif.append("\r");
        }

        notif.append("\r");
        notif.append("Type :stats for system information.\r");
        notif.append("Visit www.project.example for more information.");

        session.sendSystemNotif(notif.toString());
        return true;
    }
}

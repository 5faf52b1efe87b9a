/*
 * Lists the next level the session user can earn for each known achievement: level 1 if the user
 * has none, one above the current level if it is below the maximum, and nothing once the maximum
 * is reached. Each entry carries its badge and pixel value.
 */
package org.obrarix.sessions.handlers;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.obrarix.ObraRix;
import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;
import org.obrarix.users.achievements.Achievement;

public class GetAchievementsHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        Collection<Achievement> all = ObraRix.getInstance().getAchievementMgr().getAllAchievements();
        Map<Integer, Integer> my = session.getUser().achievements;
        Map<Achievement, Integer> toShow = new HashMap<Achievement, Integer>();

        for (Achievement ach : all) {
            Integer myLevel = my.get(ach.id);

            // With maxLevel 3, no entry gives 1, level 2 gives 3, and level 3 is left out.
            if (myLevel == null) {
                toShow.put(ach, 1);
            } else {
                if (myLevel < ach.maxLevel) {
                    toShow.put(ach, myLevel + 1);
                }
            }
        }

        response.init(436);
        response.appendInt(toShow.size());

        // HashMap order is unspecified, so the entries go out in no fixed order.
        for (Map.Entry<Achievement, Integer> entry : toShow.entrySet()) {
            Achievement ach = entry.getKey();
            int level = entry.getValue();

            response.appendInt(ach.id);
            response.appendInt(level);
            response.appendStr(ach.getBadge(level));
            response.appendInt(1);
            response.appendInt(ach.getPixels(level));
            response.appendBool(false);
            response.appendInt(0);
        }

        session.send(response);
    }
}

/*
 * Turns an auth ticket into a logged-in session. The ticket is matched to a user, bans on that
 * user and on the connection's IP are checked, and any earlier session of the user is closed.
 * Badges, tags and achievements are then loaded before the session is bound and the login event
 * fires. The reply lists the role's rights and is followed by a second message built with only id
 * 3.
 */
package org.obrarix.sessions.handlers;

import java.util.List;

import org.obrarix.ObraRix;
import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;
import org.obrarix.support.ModerationBan;
import org.obrarix.users.User;
import org.obrarix.users.UserManager;

/**
 * Logs the session in with the ticket the website wrote. An unknown ticket or a running ban is
 * answered with its reason and the connection is closed.
 */
public class SsoLoginHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        // A session that already has a user ignores further tickets, so a login cannot be replaced
        // on the same connection.
        if (session.getUser() != null) {
            return;
        }

        User user = UserManager.getInstance().getUserByAuthTicket(request.readStr());

        if (user == null) {
            response.init(33);
            response.appendStr("Invalid login ticket, please log in again.");
            session.send(response);
            session.close();
            return;
        }

        // Bans of both kinds are gathered into one list with the user's bans first, so when both
        // exist the message of a user ban is the one shown.
        List<ModerationBan> bans = ObraRix.getInstance().getSupportCenter().getBansForUserId(user.id, false);
        bans.addAll(ObraRix.getInstance().getSupportCenter().getBansForIp(session.getIp(), false));

        if (!bans.isEmpty()) {
            response.init(35);
            response.appendStr(bans.get(0).message);
            session.send(response);
            session.close();
            return;
        }

        // A user logs in once: an older session of the same user is closed.
        Session other = ObraRix.getInstance().getSessionMgr().getSessionByUserId(user.id);

        if (other != null) {
            ObraRix.getInstance().getSessionMgr().removeSession(other);
            other.close();
        }

        user.loadBadgesAndTags();
        user.achievements = ObraRix.getInstance().getAchievementMgr().getAchievementsForUser(user.id);
        session.login(user);
        Session.onLogin.fire(session, user);

        response.init(2);
        response.appendInt(user.role.getRights().size());

        for (String right : user.role.getRights()) {
            response.appendStr(right);
        }

        session.send(response);
        session.send(new ServerMessage(3));
        ObraRix.getInstance().getLogger().info("SsoLogin", String.format("%s logged in on session #%d.", user.username, session.id));
    }
}

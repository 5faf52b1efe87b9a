/*
 * Turns each chat event into a ChatlogEntry with the sender's user id, current room id and text,
 * then queues it on ChatlogService for a later bulk insert; always returns true.
 */
package norsaza;

import org.obrarix.events.EventListener;
import org.obrarix.sessions.Session;

public class ChatHook implements EventListener {
    @Override
    public boolean handle(Object subject, Object args) {
        Session session = (Session) subject;
        String text = (String) args;

        ChatlogEntry chatlog = new ChatlogEntry(
                session.getUser().id,
                session.getRoomInstance().getInfo().id,
                text
        );

        ChatlogService.getInstance().log(chatlog);
        return true;
    }
}

/*
 * Immutable record of one chat line; the timestamp is taken when the entry is created, that is
 * when it is queued, not when it is written.
 */
package norsaza;

import java.sql.Timestamp;

public final class ChatlogEntry {
    public final int userId;
    public final int roomId;
    public final Timestamp timestamp;
    public final String text;

    public ChatlogEntry(int userId, int roomId, String text) {
        this.userId = userId;
        this.roomId = roomId;
        this.text = text;
        this.timestamp = new Timestamp(System.currentTimeMillis());
    }
}

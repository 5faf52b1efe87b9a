/*
 * Buffers chat log entries in memory and writes them to the chatlog table as one JDBC batch per
 * call to onExecute. The single shared instance is filled by log and drained by onExecute. The
 * queue's monitor guards both, so a call to log waits while a batch is being written.
 */
package norsaza;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.obrarix.ObraRix;
import org.obrarix.core.Logger;
import org.obrarix.storage.DatabaseConnection;
import org.obrarix.tasks.ModuleTask;

public final class ChatlogService extends ModuleTask {
    private final List<ChatlogEntry> queue;

    private ChatlogService() {
        this.queue = new ArrayList<ChatlogEntry>();
    }

    public void log(ChatlogEntry chatlog) {
        synchronized (queue) {
            queue.add(chatlog);
        }
    }

    @Override
    public void onExecute() {
        // Holding the lock for the whole write stops entries added meanwhile from being wiped by
        // the clear below.
        synchronized (queue) {
            if (queue.size() > 0) {
                DatabaseConnection conn = ObraRix.getInstance().getDb().getConnMgr().getConnection();

                // Without a connection the queue is kept for the next pulse
                if (conn != null) {
                    try (PreparedStatement query = conn.getInnerConnection().prepareStatement("INSERT INTO chatlog(user_id,room_id,timestamp,text) VALUES (?,?,?,?)")) {
                        for (ChatlogEntry entry : queue) {
                            query.setInt(1, entry.userId);
                            query.setInt(2, entry.roomId);
                            query.setTimestamp(3, entry.timestamp);
                            query.setString(4, entry.text);
                            query.addBatch();
                        }

                        query.executeBatch();
                    } catch (SQLException ex) {
                        Logger.getInstance().error("ChatlogService", "Error bulk inserting chatlog queue!", ex);
                    } finally {
                        ObraRix.getInstance().getDb().getConnMgr().releaseConnection(conn);
                    }

                    // This runs whenever a connection was obtained, so after a logged SQLException
                    // the queued entries are dropped rather than retried.
                    queue.clear();
                }
            }
        }
    }

    private static final ChatlogService instance = new ChatlogService();

    public static final ChatlogService getInstance() {
        return instance;
    }
}

/*
 * Reads the voucher string from the request and discards it, then sends the not-implemented
 * notification instead of redeeming anything.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

public class RedeemVoucherHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        request.readStr();

        session.sendNotif("Not implemented in this build of ObraRix.");
    }
}

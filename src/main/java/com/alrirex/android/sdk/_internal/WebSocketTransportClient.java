/*
 * Adapts the pinging WebSocket client to a WebSocketTransport by forwarding open, close, message
 * and handshake-sent events to the owner's listener. The listener is read at each event, so it may
 * be set after construction, and events are dropped while it is null.
 */
package com.alrirex.android.sdk._internal;

import java.net.URI;
import java.nio.ByteBuffer;

final class WebSocketTransportClient extends PingingWebSocketClient {

    final WebSocketTransport owner;

    WebSocketTransportClient(WebSocketTransport owner, URI uri) {
        super(uri, new DefaultProtocolDraft());
        this.owner = owner;
    }

    @Override public final void onOpen(HttpResponseReader response) {
        // Calls super first so the ping cycle starts before the listener hears of the open
        // connection.
        super.onOpen(response);
        if (owner.listener != null) {
            owner.listener.onOpen();
        }
    }

    @Override public final void onClose(int code, String reason, boolean remote) {
        super.onClose(code, reason, remote);
        if (owner.listener != null) {
            owner.listener.onClose(code, reason, remote);
        }
    }

    @Override
    public final void onHeartbeat() {
        // leaves the last pong time of the base class unchanged
    }

    @Override
    public final void onError(Exception ex) {
        // errors are not forwarded to the listener
    }

    @Override
    public final void onMessage(ByteBuffer event) {
        super.onMessage(event);
        if (owner.listener != null) {
            owner.listener.onMessage(event);
        }
    }

    @Override public final void onHandshakeSent(WebSocketPeer conn, HttpRequestReader request) {
        super.onHandshakeSent(conn, request);
        if (owner.listener != null) {
            owner.listener.onHandshake();
        }
    }
}

package com.alrirex.android.sdk._internal;

import org.java_websocket.WebSocketImpl;
import org.java_websocket.framing.Framedata;

import java.util.Collection;

/**
 * One WebSocket connection, Java-WebSocket's, with the draft and role it was made with.
 */
public final class WebSocketConnection implements WebSocketPeer {
    final ProtocolDraft draft;
    final WebSocketPeer.Role role;
    private final WebSocketImpl socket;

    WebSocketConnection(WebSocketImpl socket, ProtocolDraft draft, WebSocketPeer.Role role) {
        this.socket = socket;
        this.draft = draft;
        this.role = role;
    }

    public boolean isOpen() {
        return socket.isOpen();
    }

    public boolean isClosing() {
        return socket.isClosing();
    }

    public boolean isClosed() {
        return socket.isClosed();
    }

    /** Starts the closing handshake, or ends the connection at once when remote is true. */
    public void close(int code, String reason, boolean remote) {
        socket.close(code, reason, remote);
    }

    public void sendFrames(Collection<Framedata> frames) {
        socket.sendFrame(frames);
    }
}

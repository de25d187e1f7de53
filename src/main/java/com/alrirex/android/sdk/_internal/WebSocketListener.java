/*
 * Receives the connection events that WebSocketTransportClient forwards: open, close, incoming
 * messages and handshake sent.
 */
package com.alrirex.android.sdk._internal;

import java.nio.ByteBuffer;

public interface WebSocketListener {
    void onOpen();

    void onClose(int code, String reason, boolean remote);

    void onMessage(ByteBuffer event);

    void onHandshake();
}

package com.alrirex.android.sdk._internal;

/**
 * A dummy implementation of {@link CloudTransport} that does nothing.
 */
public final class NoOpWebSocketTransport implements CloudTransport {

    /**
     * Every method is empty, so nothing connects and nothing is sent.
     */
    @Override public void connect() {

    }

    @Override public void setListener(WebSocketListener listener) {

    }

    @Override public void send(byte[] event) {

    }

    @Override public void close() {

    }

    /**
     * Always reports open, even though nothing connects.
     */
    @Override public boolean isOpen() {
        return true;
    }
}

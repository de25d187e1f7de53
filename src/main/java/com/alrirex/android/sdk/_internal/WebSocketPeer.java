package com.alrirex.android.sdk._internal;

/**
 * One end of a WebSocket connection.
 */
public interface WebSocketPeer {
    /** The side an end is on; a client masks the frames it sends. */
    enum Role {
        CLIENT, SERVER
    }
}

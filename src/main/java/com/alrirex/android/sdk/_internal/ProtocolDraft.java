package com.alrirex.android.sdk._internal;

import org.java_websocket.drafts.Draft;
import org.java_websocket.framing.Framedata;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * A version of the WebSocket protocol: Java-WebSocket's draft, which does the handshake and the
 * framing.
 */
public class ProtocolDraft {
    final Draft draft;

    ProtocolDraft(Draft draft) {
        this.draft = draft;
    }

    /** The frames that carry the bytes as one binary message. */
    public List<Framedata> createFrames(ByteBuffer binary, boolean mask) {
        return draft.createFrames(binary, mask);
    }
}

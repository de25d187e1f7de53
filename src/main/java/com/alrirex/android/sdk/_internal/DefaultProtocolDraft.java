package com.alrirex.android.sdk._internal;

import org.java_websocket.drafts.Draft_6455;

/**
 * The WebSocket protocol as RFC 6455 has it.
 */
public final class DefaultProtocolDraft extends ProtocolDraft {
    public DefaultProtocolDraft() {
        super(new Draft_6455());
    }
}

/*
 * Read-only view of a WebSocket frame: its flags, opcode and payload buffer.
 */
package com.alrirex.android.sdk._internal;

import java.nio.ByteBuffer;

public interface Frame {

    boolean isFin();

    boolean isMasked();

    Opcode getOpcode();

    ByteBuffer getPayload();
}

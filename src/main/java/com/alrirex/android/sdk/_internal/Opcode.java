package com.alrirex.android.sdk._internal;

/**
 * Supported WebSocket opcodes. "continuous" defines that the frame belongs to
 * the previous frame.
 */
public enum Opcode {
    /**
     * Adding or reordering constants changes ordinal() and values() results.
     */
    CONTINUOUS, TEXT, BINARY, PING, PONG, CLOSING;
}

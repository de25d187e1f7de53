/*
 * Mutable frame that sets the flags, opcode and payload that Frame exposes.
 */
package com.alrirex.android.sdk._internal;

import org.java_websocket.exceptions.InvalidDataException;

import java.nio.ByteBuffer;

public interface WritableFrame extends Frame {

    void setOpcode(Opcode opcode);

    /**
     * May reject the payload by throwing InvalidDataException.
     */
    void setPayload(ByteBuffer payload) throws InvalidDataException;

    void setFin(boolean fin);

    void setMasked(boolean masked);
}

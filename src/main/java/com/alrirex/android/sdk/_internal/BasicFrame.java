/*
 * Holds the fields of a WebSocket frame that a writer sets one at a time: the opcode from the
 * constructor, fin and masked starting false, and an empty payload buffer until setPayload
 * replaces it.
 */
package com.alrirex.android.sdk._internal;

import java.nio.ByteBuffer;

/**
 * A WebSocket frame built field by field; the payload starts empty.
 */
public final class BasicFrame implements WritableFrame {
    private Opcode opcode;
    private ByteBuffer payload = ByteBuffer.allocate(0);
    private boolean fin;
    private boolean masked;

    public BasicFrame(Opcode opcode) {
        this.opcode = opcode;
    }

    @Override
    public boolean isFin() {
        return fin;
    }

    @Override
    public boolean isMasked() {
        return masked;
    }

    @Override
    public Opcode getOpcode() {
        return opcode;
    }

    @Override
    public ByteBuffer getPayload() {
        return payload;
    }

    @Override
    public void setOpcode(Opcode opcode) {
        this.opcode = opcode;
    }

    @Override
    public void setPayload(ByteBuffer payload) {
        // Keeps the buffer it is given, not a copy, so later changes to that buffer show in
        // getPayload.
        this.payload = payload;
    }

    @Override
    public void setFin(boolean fin) {
        this.fin = fin;
    }

    @Override
    public void setMasked(boolean masked) {
        this.masked = masked;
    }
}

package com.alrirex.android.sdk._internal;

import com.google.protobuf.nano.CodedInputByteBufferNano;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Reads the protocol buffer wire format through protobuf-javanano's reader. Malformed input
 * throws UncheckedIOException, which BaseMessage turns back into the IOException it holds.
 */
public final class CodedInputStream {
    final CodedInputByteBufferNano buffer;

    CodedInputStream(CodedInputByteBufferNano buffer) {
        this.buffer = buffer;
    }

    /** The next field's tag, or 0 at the end of the input. */
    public int readTag() {
        try {
            return buffer.readTag();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int readInt32() {
        try {
            return buffer.readInt32();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public long readInt64() {
        try {
            return buffer.readInt64();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int readSInt32() {
        try {
            return buffer.readSInt32();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public long readFixed64() {
        try {
            return buffer.readFixed64();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public boolean readBool() {
        try {
            return buffer.readBool();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String readString() {
        try {
            return buffer.readString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void readMessage(BaseMessage message) {
        try {
            buffer.readMessage(message);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int readRawVarint32() {
        try {
            return buffer.readRawVarint32();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Limits reading to the next byteLimit bytes; returns the old limit for popLimit. */
    public int pushLimit(int byteLimit) {
        try {
            return buffer.pushLimit(byteLimit);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void popLimit(int oldLimit) {
        buffer.popLimit(oldLimit);
    }

    public int getBytesUntilLimit() {
        return buffer.getBytesUntilLimit();
    }

    public int getPosition() {
        return buffer.getPosition();
    }

    public void rewindToPosition(int position) {
        buffer.rewindToPosition(position);
    }
}

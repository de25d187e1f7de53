/*
 * Contract for writing primitive values one after another, with flush pushing out anything the
 * writer has buffered.
 */
package com.alrirex.android.sdk._internal;

/**
 * Writes out primitive values.
 */
public interface PrimitiveWriter {
    void writeInt32(int value);

    void writeUInt32(int value);

    /**
     * Unlike the other write methods, this one also takes a field number.
     */
    void writeDouble(int fieldNumber, double value);

    void writeBool(boolean value);

    void writeString(String value);

    void writeBytes(byte[] value);

    void writeRawBytes(byte[] value);

    void writeEnum(int value);

    void flush();
}

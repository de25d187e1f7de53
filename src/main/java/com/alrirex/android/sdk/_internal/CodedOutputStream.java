package com.alrirex.android.sdk._internal;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

/**
 * Writes the protocol buffer wire format through protobuf-javanano's writer, and sizes fields
 * the same way.
 */
public final class CodedOutputStream {
    final CodedOutputByteBufferNano buffer;

    CodedOutputStream(CodedOutputByteBufferNano buffer) {
        this.buffer = buffer;
    }

    public void writeInt32(int fieldNumber, int value) throws IOException {
        buffer.writeInt32(fieldNumber, value);
    }

    public void writeInt64(int fieldNumber, long value) throws IOException {
        buffer.writeInt64(fieldNumber, value);
    }

    public void writeDouble(int fieldNumber, double value) throws IOException {
        buffer.writeDouble(fieldNumber, value);
    }

    public void writeBool(int fieldNumber, boolean value) throws IOException {
        buffer.writeBool(fieldNumber, value);
    }

    public void writeString(int fieldNumber, String value) throws IOException {
        buffer.writeString(fieldNumber, value);
    }

    public void writeMessage(int fieldNumber, BaseMessage value) throws IOException {
        buffer.writeMessage(fieldNumber, value);
    }

    public void writeInt32NoTag(int value) throws IOException {
        buffer.writeInt32NoTag(value);
    }

    public void writeSInt32NoTag(int value) throws IOException {
        buffer.writeSInt32NoTag(value);
    }

    public void writeRawVarint32(int value) throws IOException {
        buffer.writeRawVarint32(value);
    }

    public static int computeInt32Size(int fieldNumber, int value) {
        return CodedOutputByteBufferNano.computeInt32Size(fieldNumber, value);
    }

    public static int computeInt64Size(int fieldNumber, long value) {
        return CodedOutputByteBufferNano.computeInt64Size(fieldNumber, value);
    }

    public static int computeStringSize(int fieldNumber, String value) {
        return CodedOutputByteBufferNano.computeStringSize(fieldNumber, value);
    }

    public static int computeMessageSize(int fieldNumber, BaseMessage value) {
        return CodedOutputByteBufferNano.computeMessageSize(fieldNumber, value);
    }

    public static int computeTagSize(int fieldNumber) {
        return CodedOutputByteBufferNano.computeTagSize(fieldNumber);
    }

    public static int computeInt32SizeNoTag(int value) {
        return CodedOutputByteBufferNano.computeInt32SizeNoTag(value);
    }

    public static int computeRawVarint32Size(int value) {
        return CodedOutputByteBufferNano.computeRawVarint32Size(value);
    }

    public static int encodeZigZag32(int value) {
        return CodedOutputByteBufferNano.encodeZigZag32(value);
    }
}

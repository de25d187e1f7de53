package com.alrirex.android.sdk._internal;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * A protocol buffer message of this package: a protobuf-javanano message (sizes, toByteArray,
 * mergeFrom(bytes), toString) that reads and writes its fields through {@link CodedInputStream}
 * and {@link CodedOutputStream}.
 */
public abstract class BaseMessage extends MessageNano {

    public abstract BaseMessage mergeFrom(CodedInputStream input);

    /** Writes the fields; a message of its own has none. */
    public void writeTo(CodedOutputStream output) throws IOException {
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        try {
            return mergeFrom(new CodedInputStream(input));
        } catch (UncheckedIOException e) {
            throw e.getCause();
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        writeTo(new CodedOutputStream(output));
    }
}

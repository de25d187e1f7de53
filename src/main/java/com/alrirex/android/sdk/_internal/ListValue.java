/*
 * Serializes and parses a protobuf nano message whose only field is a repeated field 1 of Value
 * messages. computeSerializedSize and writeTo walk the array in the same way and skip null
 * entries, so the size they count matches the bytes written. mergeFrom reads tags until input
 * ends, appends each field-1 entry in wire order and skips any other field.
 */
package com.alrirex.android.sdk._internal;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * A list of dynamically typed {@link Value}s.
 */
public final class ListValue extends MessageNano {

    // repeated Value values = 1;
    public Value[] values = Value.getEmptyArray();

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        for (Value value : values) {
            if (value != null) {
                // computeMessageSize counts the tag, the length prefix and the nested message's
                // bytes, the same parts writeMessage emits for each entry.
                size += CodedOutputByteBufferNano.computeMessageSize(1, value);
            }
        }
        return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 at the end of the input, which ends the merge.
                case 0:
                    return this;
                default: {
                    // parseUnknownField returns false on an end-group tag, which ends this
                    // message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 10 is field 1; each one adds a value after those already held.
                case 10: {
                    Value value = new Value();
                    input.readMessage(value);
                    // The array grows by one per entry, so merging into a list that already holds
                    // values keeps the old ones first.
                    values = Arrays.copyOf(values, values.length + 1);
                    values[values.length - 1] = value;
                    break;
                }
            }
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        for (Value value : values) {
            if (value != null) {
                output.writeMessage(1, value);
            }
        }
        super.writeTo(output);
    }
}

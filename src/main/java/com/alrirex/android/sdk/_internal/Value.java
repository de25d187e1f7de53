/*
 * Holds one of six protobuf-nano encoded kinds, tracked by kindCase (0 for none, otherwise the
 * field number 1 to 6) with the value itself boxed in kind. mergeFrom sets both fields together
 * for each tag it reads, so the getters can cast kind once they have checked kindCase.
 * computeSerializedSize and writeTo branch on the same case, so the computed size and the bytes
 * written agree. A Struct holds a map of further Values, which lets values nest.
 */
package com.alrirex.android.sdk._internal;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * A dynamically typed value holding one of: an integer, a number, a string,
 * a boolean, a {@link Struct} or a {@link ListValue}.
 */
public final class Value extends MessageNano {

    /**
     * kindCase names the field that is set and kind holds its boxed value; the two must change
     * together, or the casts in the getters, sizing and writing throw ClassCastException.
     */
    private int kindCase = 0;
    private Object kind;

    /**
     * Returns 0 when nothing was set or parsed, otherwise the field number of the kind held.
     */
    public int getKindCase() {
        return kindCase;
    }

    // double numberValue = 2;
    public double getNumberValue() {
        // Each getter returns its field's default (0, empty string, false or null) when another
        // kind or none is set, rather than failing.
        return kindCase == 2 ? (Double)kind : 0D;
    }

    // string stringValue = 3;
    public String getStringValue() {
        return kindCase == 3 ? (String)kind : "";
    }

    // bool boolValue = 4;
    public boolean getBoolValue() {
        return kindCase == 4 ? (Boolean)kind : false;
    }

    // Struct structValue = 5;
    public Struct getStructValue() {
        return kindCase == 5 ? (Struct)kind : null;
    }

    // ListValue listValue = 6;
    public ListValue getListValue() {
        return kindCase == 6 ? (ListValue)kind : null;
    }

    /**
     * volatile lets the double-checked lock below publish the array safely, so all callers share
     * one zero-length instance created on first use.
     */
    private static volatile Value[] EMPTY_ARRAY = null;
    public static Value[] getEmptyArray() {
        // Lazily initializes the empty array
        if (EMPTY_ARRAY == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (EMPTY_ARRAY == null) {
                    EMPTY_ARRAY = new Value[0];
                }
            }
        }
        return EMPTY_ARRAY;
    }

    public Value() {
        kindCase = 0;
        kind = null;
        // -1 marks the serialized size as not yet computed.
        cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (kindCase == 1) {
            // An int32 is varint-encoded, so its size depends on the value; a negative value takes
            // ten bytes.
            size += CodedOutputByteBufferNano.computeInt32Size(1, (Integer)kind);
        }
        if (kindCase == 2) {
            // tag plus 8 bytes of fixed64
            size += CodedOutputByteBufferNano.computeTagSize(2) + 8;
        }
        if (kindCase == 3) {
            size += CodedOutputByteBufferNano.computeStringSize(3, (String)kind);
        }
        if (kindCase == 4) {
            // tag plus 1 byte for the boolean
            size += CodedOutputByteBufferNano.computeTagSize(4) + 1;
        }
        if (kindCase == 5) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, (Struct)kind);
        }
        if (kindCase == 6) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, (ListValue)kind);
        }
        return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is the field number shifted left by three bits plus the wire type, and 0 means
            // the input is exhausted.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown fields are skipped; a false return means an end-group tag, which
                    // ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // 8 is field 1 as a varint (1<<3|0); each case overwrites kind and kindCase, so
                // when several kinds appear in the input the last one wins.
                case 8: {
                    kind = input.readInt32();
                    kindCase = 1;
                    break;
                }
                // 17 is field 2 as fixed64 (2<<3|1), and the eight bytes are read as the bit
                // pattern of a double.
                case 17: {
                    kind = Double.longBitsToDouble(input.readFixed64());
                    kindCase = 2;
                    break;
                }
                // 26 is field 3, length-delimited (3<<3|2).
                case 26: {
                    kind = input.readString();
                    kindCase = 3;
                    break;
                }
                // 32 is field 4 as a varint (4<<3|0).
                case 32: {
                    kind = input.readBool();
                    kindCase = 4;
                    break;
                }
                // 42 is field 5, length-delimited (5<<3|2).
                case 42: {
                    // A Struct that is already held is reused, so repeated occurrences merge into
                    // it, while any other kind is dropped for a new Struct.
                    if (kindCase != 5) {
                        kind = new Struct();
                    }
                    input.readMessage((Struct)kind);
                    kindCase = 5;
                    break;
                }
                // 50 is field 6, length-delimited (6<<3|2); merging works as for the Struct case
                // above.
                case 50: {
                    if (kindCase != 6) {
                        kind = new ListValue();
                    }
                    input.readMessage((ListValue)kind);
                    kindCase = 6;
                    break;
                }
            }
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // At most one branch matches because kindCase holds a single value, and with kindCase 0
        // this class writes no field of its own.
        if (kindCase == 1) {
            output.writeInt32(1, (Integer)kind);
        }
        if (kindCase == 2) {
            output.writeDouble(2, (Double)kind);
        }
        if (kindCase == 3) {
            output.writeString(3, (String)kind);
        }
        if (kindCase == 4) {
            output.writeBool(4, (Boolean)kind);
        }
        if (kindCase == 5) {
            output.writeMessage(5, (Struct)kind);
        }
        if (kindCase == 6) {
            output.writeMessage(6, (ListValue)kind);
        }
        super.writeTo(output);
    }

}

package com.alrirex.android.sdk._internal;

import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Wire-format helpers of generated messages, handed on to protobuf-javanano's WireFormatNano.
 */
final class UnknownFieldUtil {
    static final int[] EMPTY_INTS = WireFormatNano.EMPTY_INT_ARRAY;

    private UnknownFieldUtil() {
    }

    /** Skips a field the message does not know; false when the tag ends a group. */
    static boolean mergeUnknownField(CodedInputStream input, int tag) {
        try {
            return WireFormatNano.parseUnknownField(input.buffer, tag);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * How many fields with this tag follow one another, counting the one just read; the input is
     * left where it was.
     */
    static int repeatedFieldLength(CodedInputStream input, int tag) {
        try {
            return WireFormatNano.getRepeatedFieldArrayLength(input.buffer, tag);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

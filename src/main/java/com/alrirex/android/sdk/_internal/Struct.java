/*
 * Protobuf-nano message with a single map field, number 1, from string keys to Value messages.
 * mergeFrom adds each parsed entry to the map and creates the map on the first entry, while
 * computeSerializedSize and writeTo skip the field entirely when the map is null. Struct and Value
 * refer to each other, so nested values are sized, read and written recursively.
 */
package com.alrirex.android.sdk._internal;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Map;

/**
 * A structured value: a map from field names to dynamically typed {@link Value}s.
 */
public final class Struct extends MessageNano {

    // map<string, Value> fields = 1;
    public Map<String, Value> fields = null;

    public Struct() {
        // -1 marks the cached size as not yet computed, so the library computes it on first
        // request.
        cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (fields != null) {
            size += InternalNano.computeMapFieldSize(fields, 1, InternalNano.TYPE_STRING, InternalNano.TYPE_MESSAGE);
        }
        return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Fetched once for each parse and handed to every entry merge, which uses it to build the
        // map while fields is still null.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 signals the end of the input.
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
                // 10 is field 1 with the length-delimited wire type (1<<3|2); inside each entry 10
                // and 18 tag the key and the value (fields 1 and 2), and a repeated key replaces
                // the earlier value in the map.
                case 10: {
                    fields = InternalNano.mergeMapEntry(input, fields, mapFactory, InternalNano.TYPE_STRING, InternalNano.TYPE_MESSAGE, new Value(), 10, 18);
                    break;
                }
            }
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (fields != null) {
            InternalNano.serializeMapField(output, fields, 1, InternalNano.TYPE_STRING, InternalNano.TYPE_MESSAGE);
        }
        // The base class write runs after the map, matching the base size that
        // computeSerializedSize adds first.
        super.writeTo(output);
    }

}

package com.alrirex.android.sdk._internal;

import com.google.protobuf.nano.InternalNano;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;

/**
 * Runtime helpers of generated messages, handed on to protobuf-javanano's InternalNano. The map
 * ones are for field 1, map&lt;string, Value&gt;.
 */
final class MessageUtil {
    /** Guards the lazy creation of shared empty arrays. */
    static final Object LOCK = InternalNano.LAZY_INIT_LOCK;

    private MessageUtil() {
    }

    static int computeMapSize(Map<String, Value> map) {
        return InternalNano.computeMapFieldSize(map, 1, InternalNano.TYPE_STRING, InternalNano.TYPE_MESSAGE);
    }

    /**
     * Reads one map entry into value and puts it in the map made by the registry from the given
     * one, which is returned.
     */
    static Map<String, Value> readMap(CodedInputStream input, Map<String, Value> map,
            ExtensionRegistryBuilder registry, Value value) {
        try {
            return InternalNano.mergeMapEntry(input.buffer, map, registry.mapFactory,
                    InternalNano.TYPE_STRING, InternalNano.TYPE_MESSAGE, value, 10, 18);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static void writeMap(CodedOutputStream output, Map<String, Value> map) throws IOException {
        InternalNano.serializeMapField(output.buffer, map, 1, InternalNano.TYPE_STRING, InternalNano.TYPE_MESSAGE);
    }
}

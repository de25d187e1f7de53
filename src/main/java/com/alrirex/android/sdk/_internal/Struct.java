package com.alrirex.android.sdk._internal;

import java.io.IOException;
import java.util.Map;

/**
 * A structured value: a map from field names to dynamically typed {@link Value}s.
 */
public final class Struct extends BaseMessage {

    // map<string, Value> fields = 1;
    public Map<String, Value> fields = null;

    public Struct() {
        // -1 marks the serialized size as not yet computed.
        cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (fields != null) {
            size += MessageUtil.computeMapSize(fields);
        }
        return size;
    }

    @Override
    public final BaseMessage mergeFrom(CodedInputStream input) {
        // Map values are parsed with an empty extension registry.
        ExtensionRegistryBuilder registryBuilder = ExtensionRegistry.getEmptyRegistry();
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 means the end of input.
                case 0:
                    return this;
                default: {
                    // A false return ends parsing early.
                    if (!UnknownFieldUtil.mergeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 10 = (1 << 3) | 2: field 1, length-delimited. The current map is passed in
                // and replaced by the result.
                case 10: {
                    fields = MessageUtil.readMap(input, fields, registryBuilder, new Value());
                    break;
                }
            }
        }
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        if (fields != null) {
            MessageUtil.writeMap(output, fields);
        }
        // Map entries are written before whatever the base class appends.
        super.writeTo(output);
    }

}

package com.alrirex.android.sdk._internal;

import com.google.protobuf.nano.MapFactories;

final class ExtensionRegistry {
    private ExtensionRegistry() {
    }

    /** The registry without extensions, whose maps are protobuf-javanano's default ones. */
    static ExtensionRegistryBuilder getEmptyRegistry() {
        return new ExtensionRegistryBuilder(MapFactories.getMapFactory());
    }
}

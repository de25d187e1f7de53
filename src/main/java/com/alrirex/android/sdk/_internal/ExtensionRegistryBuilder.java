package com.alrirex.android.sdk._internal;

import com.google.protobuf.nano.MapFactories;

/**
 * Makes the maps that map fields are read into: protobuf-javanano's map factory.
 */
final class ExtensionRegistryBuilder {
    final MapFactories.MapFactory mapFactory;

    ExtensionRegistryBuilder(MapFactories.MapFactory mapFactory) {
        this.mapFactory = mapFactory;
    }
}

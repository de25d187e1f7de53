package com.alrirex.android.sdk._internal;

import java.io.Closeable;
import java.io.IOException;

/**
 * A destination to write events to.
 */
public interface EventStore extends Closeable {
    /** Stores events to the underlying medium. */
    void write(Event... e) throws IOException;
}

package com.alrirex.android.sdk._internal;

/**
 * An empty message with a single shared instance.
 */
public final class EmptyMessage {
    /**
     * Shared instance. The implicit public constructor still permits creating more.
     */
    public static final EmptyMessage INSTANCE = new EmptyMessage();

}

package com.alrirex.android.sdk._internal;

/**
 * Connection settings of the positioning service; none are read yet.
 */
public final class ConnectionSettings {
}

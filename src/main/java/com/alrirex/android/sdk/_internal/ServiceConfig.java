package com.alrirex.android.sdk._internal;

/**
 * Settings of the positioning service a transport is made for.
 */
public final class ServiceConfig {
    public ConnectionSettings connectionSettings;
}

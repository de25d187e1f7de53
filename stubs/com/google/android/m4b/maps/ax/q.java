/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * the one shared panorama service a panorama session is made with.
 */
package com.google.android.m4b.maps.ax;

public final class q {

    private static final q SHARED = new q();

    private q() {
    }

    public static q a() {
        return SHARED;
    }
}

/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the member com.google.android.m4b.maps.an calls: whether a string is
 * null or empty.
 */
package com.google.android.m4b.maps.cz;

public final class aw {

    private aw() {
    }

    public static boolean b(String value) {
        return value == null || value.isEmpty();
    }
}

/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the member com.google.android.m4b.maps.an calls: a new hash map.
 */
package com.google.android.m4b.maps.b;

import java.util.HashMap;

public final class df {

    private df() {
    }

    public static <K, V> HashMap<K, V> a() {
        return new HashMap<>();
    }
}

/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * keeps the map manager made for each environment, which its views share.
 */
package com.google.android.m4b.maps.an;

import com.google.android.m4b.maps.bg.m;
import com.google.android.m4b.maps.br.ei;

import java.util.Map;
import java.util.WeakHashMap;

final class h {

    private static final Map<ei, m> MANAGERS = new WeakHashMap<>();

    private h() {
    }

    static synchronized void a(ei environment, m mapManager) {
        MANAGERS.put(environment, mapManager);
    }
}

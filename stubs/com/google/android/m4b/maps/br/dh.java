/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * the one background executor of the map views.
 */
package com.google.android.m4b.maps.br;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class dh {

    private static Executor executor;

    private dh() {
    }

    public static synchronized Executor a() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }
}

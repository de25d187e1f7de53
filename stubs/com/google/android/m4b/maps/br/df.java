/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * checks that the map is used on the thread that made it; a() throws otherwise.
 */
package com.google.android.m4b.maps.br;

public final class df {

    private final Thread owner = Thread.currentThread();

    public void a() {
        if (Thread.currentThread() != owner) {
            throw new IllegalStateException("Not on the map's thread");
        }
    }
}

/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * the render lock: the object drawing synchronises on, keeping the listeners a(listener)
 * registers.
 */
package com.google.android.m4b.maps.bh;

import java.util.ArrayList;
import java.util.List;

public final class bq {

    private final List<br> listeners = new ArrayList<>();

    public synchronized void a(br listener) {
        listeners.add(listener);
    }
}

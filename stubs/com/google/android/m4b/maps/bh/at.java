/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * the frame controller: keeps its frame listener a(av) and panorama listener a(au_2).
 */
package com.google.android.m4b.maps.bh;

import com.google.android.m4b.maps.ai.j;

public final class at {

    private final j runtime;
    private av frameListener;
    private au_2 panoramaListener;

    public at(j runtime) {
        this.runtime = runtime;
    }

    public void a(av listener) {
        frameListener = listener;
    }

    public void a(au_2 listener) {
        panoramaListener = listener;
    }
}

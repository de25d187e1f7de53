/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * hears taps on an overlay a(overlay) and on its info window b(overlay).
 */
package com.google.android.m4b.maps.bh;

public interface bc {

    void a(ba overlay);

    void b(ba overlay);
}

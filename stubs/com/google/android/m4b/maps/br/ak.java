/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * the host callbacks of a map view; a() is called when the map content changed.
 */
package com.google.android.m4b.maps.br;

public interface ak {

    void a();
}

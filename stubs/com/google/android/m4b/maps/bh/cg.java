/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * hears taps a(point) and long presses b(point) on the map.
 */
package com.google.android.m4b.maps.bh;

import com.google.android.m4b.maps.az.h;

public interface cg {

    void a(h point);

    void b(h point);
}

/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * hears taps a(point) and long presses b(point) on the my-location dot; true when consumed.
 */
package com.google.android.m4b.maps.bh;

import com.google.android.m4b.maps.az.h;

public interface cf {

    boolean a(h point);

    boolean b(h point);
}

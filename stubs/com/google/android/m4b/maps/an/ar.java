/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * hears a tap on the my-location dot; f() is true when it consumed it.
 */
package com.google.android.m4b.maps.an;

public interface ar {

    boolean f();
}

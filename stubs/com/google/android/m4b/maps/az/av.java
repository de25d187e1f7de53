/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * the kinds of tile layer (a the base map, d satellite, e terrain, f, j, m, o the others the view adds).
 */
package com.google.android.m4b.maps.az;

public enum av {
    a, d, e, f, j, m, o
}

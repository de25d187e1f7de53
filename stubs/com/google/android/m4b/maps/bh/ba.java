/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * something drawn on the map that can be tapped (a type only).
 */
package com.google.android.m4b.maps.bh;

public interface ba {
}

/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * the two map styles, t (standard) and u (for extra-high-density screens).
 */
package com.google.android.m4b.maps.bp;

public enum c_2 {
    t, u
}

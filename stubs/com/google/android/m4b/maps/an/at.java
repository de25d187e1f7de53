/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * the store of the map configuration the map manager reads (holds nothing here).
 */
package com.google.android.m4b.maps.an;

public final class at {
}

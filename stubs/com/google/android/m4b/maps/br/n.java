/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * a street-view panorama session (a type only).
 */
package com.google.android.m4b.maps.br;

public interface n {
}

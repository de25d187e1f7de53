/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * the source of street-view panoramas that the host hands in (a type only).
 */
package com.google.android.m4b.maps.br;

public interface ds {
}

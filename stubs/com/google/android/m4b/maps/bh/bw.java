/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * the kinds of layer a map view hands out.
 */
package com.google.android.m4b.maps.bh;

public enum bw {
    LAYER_MARKERS
}

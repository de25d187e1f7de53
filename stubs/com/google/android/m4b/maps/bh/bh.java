/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * the drawing modes of the map view.
 */
package com.google.android.m4b.maps.bh;

public enum bh {
    NORMAL, RASTER_ONLY, TERRAIN, HYBRID
}

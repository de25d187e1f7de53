/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * a rectangle of the world between two corner points, which it keeps.
 */
package com.google.android.m4b.maps.az;

public final class p {

    private final h southWest;
    private final h northEast;

    public p(h southWest, h northEast) {
        this.southWest = southWest;
        this.northEast = northEast;
    }
}

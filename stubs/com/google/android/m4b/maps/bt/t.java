/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * a link from one street-view panorama to the next, keeping the panorama id (c) and its bearing (a).
 */
package com.google.android.m4b.maps.bt;

public final class t {

    public final String c;
    public final float a;

    public t(String panoramaId, float bearing) {
        this.c = panoramaId;
        this.a = bearing;
    }
}

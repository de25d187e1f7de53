/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * a camera of the renderer, keeping its target c(), zoom a(), bearing d() and tilt e().
 */
package com.google.android.m4b.maps.bj;

import com.google.android.m4b.maps.az.h;

public final class c_2 {

    private final h target;
    private final float zoom;
    private final float bearing;
    private final float tilt;

    public c_2(h target, float zoom, float bearing, float tilt) {
        this.target = target;
        this.zoom = zoom;
        this.bearing = bearing;
        this.tilt = tilt;
    }

    public h c() {
        return target;
    }

    public float a() {
        return zoom;
    }

    public float d() {
        return bearing;
    }

    public float e() {
        return tilt;
    }
}

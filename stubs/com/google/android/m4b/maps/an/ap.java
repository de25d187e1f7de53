/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * the camera controller of a map view: a(target, ms) keeps where the camera goes and asks
 * for a frame; a(camera, zoom) gives the camera at that zoom (a negative zoom keeps the camera's).
 */
package com.google.android.m4b.maps.an;

import com.google.android.m4b.maps.az.h;
import com.google.android.m4b.maps.bh.aj;
import com.google.android.m4b.maps.bj.c_2;

final class ap {

    private final aj renderer;
    private final as mapView;
    private h target;
    private int durationMs;

    ap(aj renderer, as mapView) {
        this.renderer = renderer;
        this.mapView = mapView;
    }

    void a(h target, int durationMs) {
        this.target = target;
        this.durationMs = durationMs;
        mapView.l();
    }

    c_2 a(c_2 camera, float zoom) {
        return zoom < 0 ? camera : new c_2(camera.c(), zoom, camera.d(), camera.e());
    }
}

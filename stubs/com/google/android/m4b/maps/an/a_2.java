/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * the camera scheduler of a map view: it keeps its camera controller c and the two camera
 * positions last handed to it (a move and a settled camera), through the accessors named as written.
 */
package com.google.android.m4b.maps.an;

import android.os.Handler;

import com.google.android.m4b.maps.br.fa;
import com.google.android.m4b.maps.model.CameraPosition;

final class a_2 implements fa {

    private final as mapView;
    final ap c;
    private final Handler handler;
    private CameraPosition moved;
    private CameraPosition settled;

    a_2(as mapView, ap camera, Handler handler) {
        this.mapView = mapView;
        this.c = camera;
        this.handler = handler;
    }

    static void access$2200(a_2 scheduler, CameraPosition position) {
        scheduler.moved = position;
    }

    static void access$2300(a_2 scheduler, CameraPosition position) {
        scheduler.settled = position;
    }
}

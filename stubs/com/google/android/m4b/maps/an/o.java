/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * tells the host callbacks, on a(), that the content of a map view changed.
 */
package com.google.android.m4b.maps.an;

import com.google.android.m4b.maps.br.ak;

final class o {

    private final as mapView;
    private final ak callbacks;

    private o(as mapView, ak callbacks) {
        this.mapView = mapView;
        this.callbacks = callbacks;
    }

    static o a(as mapView, ak callbacks) {
        return new o(mapView, callbacks);
    }

    void a() {
        if (callbacks != null) {
            callbacks.a();
        }
    }
}

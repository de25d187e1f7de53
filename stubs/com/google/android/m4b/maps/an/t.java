/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * the indoor-building handler of a map view, keeping its view.
 */
package com.google.android.m4b.maps.an;

import com.google.android.m4b.maps.br.bn;

final class t implements bn {

    private final as mapView;

    t(as mapView) {
        this.mapView = mapView;
    }
}

/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * the marker manager: a(data) makes the renderer side of a marker, d() lists the markers.
 */
package com.google.android.m4b.maps.br;

import java.util.List;

public interface bj {

    bh a(bg markerData);

    List<bg> d();
}

/*
 * Stand-in for the Maps for Business SDK's MarkerOptions (a renderer, not rebuilt): keeps the
 * position, anchor (centre bottom unless set) and icon a marker is made with.
 */
package com.google.android.m4b.maps.model;

public final class MarkerOptions {

    LatLng position;
    float anchorU = 0.5f;
    float anchorV = 1f;
    BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}

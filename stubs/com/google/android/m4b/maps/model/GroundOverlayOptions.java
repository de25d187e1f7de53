/*
 * Stand-in for the Maps for Business SDK's GroundOverlayOptions (a renderer, not rebuilt): keeps
 * the bounds, image and bearing a ground overlay is made with.
 */
package com.google.android.m4b.maps.model;

public final class GroundOverlayOptions {

    LatLngBounds bounds;
    BitmapDescriptor image;
    float bearing;

    public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) {
        this.bounds = bounds;
        return this;
    }

    public GroundOverlayOptions image(BitmapDescriptor image) {
        this.image = image;
        return this;
    }

    public GroundOverlayOptions bearing(float bearing) {
        this.bearing = bearing;
        return this;
    }
}

/*
 * Stand-in for the Maps for Business SDK's GroundOverlay (a renderer, not rebuilt): an image laid
 * over bounds on the map, keeping the bounds, image and bearing it was made with. getImage()
 * reads the image back (not in the real API).
 */
package com.google.android.m4b.maps.model;

public final class GroundOverlay {

    private final LatLngBounds bounds;
    private final BitmapDescriptor image;
    private final float bearing;

    /** Made by GoogleMap.addGroundOverlay. */
    public GroundOverlay(GroundOverlayOptions options) {
        this.bounds = options.bounds;
        this.image = options.image;
        this.bearing = options.bearing;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public float getBearing() {
        return bearing;
    }

    public BitmapDescriptor getImage() {
        return image;
    }
}

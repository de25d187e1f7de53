/*
 * Stand-in for the Maps for Business SDK's StreetViewPanoramaCamera (a renderer, not rebuilt),
 * used by the renderer internals: keeps a street-view camera's zoom, tilt and bearing.
 */
package com.google.android.m4b.maps.model;

public final class StreetViewPanoramaCamera {

    public final float zoom;
    public final float tilt;
    public final float bearing;

    public StreetViewPanoramaCamera(float zoom, float tilt, float bearing) {
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }
}

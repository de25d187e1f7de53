/*
 * Stand-in for the Maps for Business SDK's StreetViewPanoramaLink (a renderer, not rebuilt), used
 * by the renderer internals: keeps the linked panorama's id and its bearing.
 */
package com.google.android.m4b.maps.model;

public final class StreetViewPanoramaLink {

    public final String panoId;
    public final float bearing;

    public StreetViewPanoramaLink(String panoId, float bearing) {
        this.panoId = panoId;
        this.bearing = bearing;
    }
}

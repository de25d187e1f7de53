/*
 * Stand-in for the Maps for Business SDK's Marker (a renderer, not rebuilt): a marker that
 * GoogleMap.addMarker made, keeping its position, icon and whether it is visible; remove() takes
 * it off the map. getIcon() reads the kept icon back (not in the real API).
 */
package com.google.android.m4b.maps.model;

import java.util.Collection;

public final class Marker {

    private final Collection<Marker> shownIn;
    private final LatLng position;
    private final BitmapDescriptor icon;
    private boolean visible = true;

    /** Made by GoogleMap.addMarker: shownIn is the map's list of markers. */
    public Marker(MarkerOptions options, Collection<Marker> shownIn) {
        this.shownIn = shownIn;
        this.position = options.position;
        this.icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void remove() {
        shownIn.remove(this);
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}

/*
 * Stand-in for the Maps for Business SDK's LatLngBounds, which can't be had: a rectangle of
 * latitudes and longitudes with the members the app calls.
 */
package com.google.android.m4b.maps.model;

import java.io.Serializable;

public final class LatLngBounds implements Serializable {

    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public boolean contains(LatLng point) {
        return point.latitude >= southwest.latitude && point.latitude <= northeast.latitude
                && point.longitude >= southwest.longitude && point.longitude <= northeast.longitude;
    }
}

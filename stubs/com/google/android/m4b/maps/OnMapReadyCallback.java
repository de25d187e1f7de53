/*
 * Stand-in for the Maps for Business SDK (a renderer, not rebuilt): the callback that
 * SupportMapFragment.getMapAsync hands its GoogleMap to.
 */
package com.google.android.m4b.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap map);
}

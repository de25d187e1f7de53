/*
 * Stand-in for the Maps for Business SDK (a renderer, not rebuilt): one camera move, made by
 * CameraUpdateFactory and applied by GoogleMap to its current camera. It computes the new camera:
 * a whole new position; a new target, keeping zoom, tilt and bearing; a new target and zoom,
 * keeping tilt and bearing; or bounds, centred on the bounds at the largest zoom at which they
 * fit into the map view less the padding (Web Mercator, a 256 dp world at zoom 0), with tilt and
 * bearing 0 (while the view has no size yet the zoom is kept). Zooms stay within 2 to 21.
 */
package com.google.android.m4b.maps;

import android.view.View;

import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;

public final class CameraUpdate {

    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;

    private final CameraPosition position;
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(CameraPosition position, LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.position = position;
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    CameraPosition apply(CameraPosition current, View view) {
        if (position != null) {
            return clamped(position.target, position.zoom, position.tilt, position.bearing);
        }
        if (bounds != null) {
            return clamped(bounds.getCenter(), fittingZoom(current.zoom, view), 0, 0);
        }
        return clamped(target, Float.isNaN(zoom) ? current.zoom : zoom, current.tilt, current.bearing);
    }

    private float fittingZoom(float currentZoom, View view) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return currentZoom;
        }
        double west = mercatorX(bounds.southwest.longitude);
        double east = mercatorX(bounds.northeast.longitude);
        double width = east >= west ? east - west : east + 1 - west;
        double height = mercatorY(bounds.southwest.latitude) - mercatorY(bounds.northeast.latitude);
        float worldAtZoomZero = 256 * view.getResources().getDisplayMetrics().density;
        double zoomForWidth = log2((view.getWidth() - 2 * padding) / (width * worldAtZoomZero));
        double zoomForHeight = log2((view.getHeight() - 2 * padding) / (height * worldAtZoomZero));
        double fitting = Math.min(zoomForWidth, zoomForHeight);
        return Double.isNaN(fitting) ? MIN_ZOOM : (float) fitting;
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    private static CameraPosition clamped(LatLng target, float zoom, float tilt, float bearing) {
        return new CameraPosition(target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)), tilt, bearing);
    }
}

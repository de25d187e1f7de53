/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * a point in microdegrees of latitude and longitude; it keeps both.
 */
package com.google.android.m4b.maps.ah;

public final class f {

    private final int latitudeE6;
    private final int longitudeE6;

    public f(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof f && ((f) o).latitudeE6 == latitudeE6 && ((f) o).longitudeE6 == longitudeE6;
    }

    @Override
    public int hashCode() {
        return latitudeE6 * 31 + longitudeE6;
    }
}

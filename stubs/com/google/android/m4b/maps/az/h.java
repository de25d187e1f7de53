/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * a point of the Web Mercator world, 2^30 units around, x east and y north of (0, 0) at the
 * equator and Greenwich; it converts from and to degrees.
 */
package com.google.android.m4b.maps.az;

public final class h {

    private static final double WORLD = 1 << 30;

    private final int x;
    private final int y;

    public h(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static h a(double latitude, double longitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        double mercatorY = Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
        return new h((int) Math.round(longitude / 360 * WORLD), (int) Math.round(mercatorY * WORLD));
    }

    /** Latitude in degrees. */
    public double b() {
        return Math.toDegrees(2 * Math.atan(Math.exp(y / WORLD * 2 * Math.PI)) - Math.PI / 2);
    }

    /** Longitude in degrees. */
    public double d() {
        return x / WORLD * 360;
    }

    /** This point moved by the other. */
    public h e(h other) {
        return new h(x + other.x, y + other.y);
    }
}

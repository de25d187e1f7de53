/*
 * Stand-in for the Maps for Business SDK's BitmapDescriptor (a renderer, not rebuilt): the image
 * of a marker or ground overlay. It keeps what it was made from, a bitmap or the hue of a default
 * marker; getBitmap() and getHue() read them back (not in the real API).
 */
package com.google.android.m4b.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final Bitmap bitmap;
    private final float hue;

    BitmapDescriptor(Bitmap bitmap, float hue) {
        this.bitmap = bitmap;
        this.hue = hue;
    }

    /** The bitmap it was made from, or null for a default marker. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The default marker's hue, or NaN when made from a bitmap. */
    public float getHue() {
        return hue;
    }
}

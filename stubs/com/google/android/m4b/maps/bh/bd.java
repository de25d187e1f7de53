/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * a marker image, keeping its bitmap.
 */
package com.google.android.m4b.maps.bh;

import android.graphics.Bitmap;

public final class bd {

    private final Bitmap bitmap;

    public bd(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}

/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * picks the map style for the screen: a(resources) is true on extra-high-density screens.
 */
package com.google.android.m4b.maps.ao;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class a_2 {

    private a_2() {
    }

    public static boolean a(Resources resources) {
        return resources.getDisplayMetrics().densityDpi >= DisplayMetrics.DENSITY_XHIGH;
    }
}

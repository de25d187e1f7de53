/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * the base tile layer of one kind.
 */
package com.google.android.m4b.maps.bh;

import android.content.res.Resources;

import com.google.android.m4b.maps.az.av;
import com.google.android.m4b.maps.bg.m;
import com.google.android.m4b.maps.bs.d;

public final class ag extends ac {

    ag(av kind, Resources resources, d config, m manager) {
        super(kind, false, resources, config, manager);
    }
}

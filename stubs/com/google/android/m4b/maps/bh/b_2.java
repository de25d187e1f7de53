/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * the street-view layer, keeping its panorama source until j_() releases it.
 */
package com.google.android.m4b.maps.bh;

import android.content.res.Resources;

import com.google.android.m4b.maps.bg.m;
import com.google.android.m4b.maps.br.ds;
import com.google.android.m4b.maps.bs.d;

public final class b_2 extends ac {

    private ds panoramas;

    b_2(ds panoramas, Resources resources, d config, m manager) {
        super(null, true, resources, config, manager);
        this.panoramas = panoramas;
    }

    public void j_() {
        panoramas = null;
    }
}

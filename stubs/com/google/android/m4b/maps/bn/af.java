/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * a marker drawn on the map, made from the marker data it keeps: id m(), position f(), whether
 * its icon is drawn by its maker d(), whether it is shown l().
 */
package com.google.android.m4b.maps.bn;

import com.google.android.m4b.maps.az.h;
import com.google.android.m4b.maps.bh.ba;
import com.google.android.m4b.maps.br.bg;

public final class af implements ba {

    public final bg data;

    public af(bg data) {
        this.data = data;
    }

    public String m() {
        return data.a();
    }

    public h f() {
        return data.getPosition();
    }

    public boolean d() {
        return data.G().b() != null;
    }

    public boolean l() {
        return data.isVisible();
    }
}

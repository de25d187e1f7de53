/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * the renderer side of one marker: its data h() and the marker drawn for it g().
 */
package com.google.android.m4b.maps.an;

import com.google.android.m4b.maps.bn.af;
import com.google.android.m4b.maps.br.bg;
import com.google.android.m4b.maps.br.bh;

final class g implements bh {

    private final bg data;
    private final e markers;
    private final af drawn;

    g(bg data, e markers) {
        this.data = data;
        this.markers = markers;
        this.drawn = new af(data);
    }

    af g() {
        return drawn;
    }

    bg h() {
        return data;
    }
}

/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * the marker layer: keeps its markers (add a, remove b, clear c) and its tap and drag listeners;
 * j() lists the markers' data.
 */
package com.google.android.m4b.maps.bh;

import com.google.android.m4b.maps.bn.af;
import com.google.android.m4b.maps.br.bg;

import java.util.ArrayList;
import java.util.List;

public final class bt implements bv {

    private final List<af> markers = new ArrayList<>();
    private final List<bc> tapListeners = new ArrayList<>();
    private final List<bu> dragListeners = new ArrayList<>();

    public void a(bc listener) {
        tapListeners.add(listener);
    }

    public void a(bu listener) {
        dragListeners.add(listener);
    }

    public void a(af marker) {
        markers.add(marker);
    }

    public void b(af marker) {
        markers.remove(marker);
    }

    public void c() {
        markers.clear();
    }

    public List<bg> j() {
        List<bg> data = new ArrayList<>();
        for (af marker : markers) {
            data.add(marker.data);
        }
        return data;
    }
}

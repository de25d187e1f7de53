/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * a tile layer of one kind o(), made for the base map (a) or as an overlay (b), from another
 * layer's kind (kept), or for a street-view panorama; it keeps the query a(query) its tile
 * requests carry.
 */
package com.google.android.m4b.maps.bh;

import android.content.res.Resources;

import com.google.android.m4b.maps.az.av;
import com.google.android.m4b.maps.bg.m;
import com.google.android.m4b.maps.br.ds;
import com.google.android.m4b.maps.bs.d;

public class ac implements bv {

    private final av kind;
    private final boolean overlay;
    private final Resources resources;
    private final d config;
    private final m manager;
    private av basedOn;
    private String query;

    ac(av kind, boolean overlay, Resources resources, d config, m manager) {
        this.kind = kind;
        this.overlay = overlay;
        this.resources = resources;
        this.config = config;
        this.manager = manager;
    }

    public static ag a(Resources resources, av kind, d config, m manager) {
        return new ag(kind, resources, config, manager);
    }

    public static ac a(av kind, Resources resources, d config, m manager) {
        return new ac(kind, false, resources, config, manager);
    }

    public static ac b(av kind, Resources resources, d config, m manager) {
        return new ac(kind, true, resources, config, manager);
    }

    public static ac a(Resources resources, ds panoramas, d config, m manager) {
        return new b_2(panoramas, resources, config, manager);
    }

    /** A layer of the given kind drawn from the data of another layer's kind. */
    public static ac a(av sourceKind, av kind, Resources resources, d config, m manager) {
        ac layer = new ac(kind, false, resources, config, manager);
        layer.basedOn = sourceKind;
        return layer;
    }

    public av o() {
        return kind;
    }

    public void a(String query) {
        this.query = query;
    }
}

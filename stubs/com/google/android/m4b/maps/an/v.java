/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * the tile-overlay layer of a map view, keeping what it is made with.
 */
package com.google.android.m4b.maps.an;

import com.google.android.m4b.maps.ai.j;
import com.google.android.m4b.maps.bg.m;
import com.google.android.m4b.maps.bh.bv;
import com.google.android.m4b.maps.br.bq;
import com.google.android.m4b.maps.bs.d;

import java.util.concurrent.ScheduledExecutorService;

final class v implements bv, bq {

    private final as mapView;
    private final ScheduledExecutorService executor;
    private final j runtime;
    private final d config;
    private final m manager;

    v(as mapView, ScheduledExecutorService executor, j runtime, d config, m manager) {
        this.mapView = mapView;
        this.executor = executor;
        this.runtime = runtime;
        this.config = config;
        this.manager = manager;
    }
}

/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * the snapshot taker of a map view, keeping what it is made with.
 */
package com.google.android.m4b.maps.an;

import android.view.View;

import com.google.android.m4b.maps.br.cl;
import com.google.android.m4b.maps.br.ed;

import java.util.concurrent.Executor;

final class ab implements cl {

    private final as mapView;
    private final View view;
    private final boolean snapshotShown;
    private final boolean liteMode;
    private final Executor executor;
    private final ed surfaceSettings;

    ab(as mapView, View view, boolean snapshotShown, boolean liteMode, Executor executor, ed surfaceSettings) {
        this.mapView = mapView;
        this.view = view;
        this.snapshotShown = snapshotShown;
        this.liteMode = liteMode;
        this.executor = executor;
        this.surfaceSettings = surfaceSettings;
    }
}

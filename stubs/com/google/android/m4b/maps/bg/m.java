/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * the tile and map-data manager, keeping what it is made with.
 */
package com.google.android.m4b.maps.bg;

import android.content.Context;

import com.google.android.m4b.maps.ai.j;
import com.google.android.m4b.maps.an.at;
import com.google.android.m4b.maps.br.ei;

public final class m {

    private final Context context;
    private final j runtime;
    private final at configStore;
    private final com.google.android.m4b.maps.bs.d config;
    private final ei.Services services;

    public m(Context context, j runtime, at configStore, com.google.android.m4b.maps.bs.d config, ei.Services services) {
        this.context = context;
        this.runtime = runtime;
        this.configStore = configStore;
        this.config = config;
        this.services = services;
    }
}

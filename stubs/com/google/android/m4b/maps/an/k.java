/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * a street-view panorama session over a panorama source: a() starts it (when there is a
 * source), b() ends it, d() tells whether it runs, e() is its source.
 */
package com.google.android.m4b.maps.an;

import android.os.Handler;

import com.google.android.m4b.maps.ax.q;
import com.google.android.m4b.maps.br.ds;
import com.google.android.m4b.maps.br.n;

final class k implements n {

    private final q service;
    private final Handler handler;
    private final ds source;
    private boolean active;

    private k(q service, Handler handler, ds source) {
        this.service = service;
        this.handler = handler;
        this.source = source;
    }

    static k a(q service, Handler handler, ds source) {
        return new k(service, handler, source);
    }

    boolean a() {
        active = source != null;
        return active;
    }

    void b() {
        active = false;
    }

    boolean d() {
        return active;
    }

    ds e() {
        return source;
    }
}

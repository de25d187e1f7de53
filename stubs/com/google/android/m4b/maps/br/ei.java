/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * the environment the host makes a map view in: context c(), resources d(), services a(),
 * configuration i(), thread checker f(), surface settings b().
 */
package com.google.android.m4b.maps.br;

import android.content.Context;
import android.content.res.Resources;

public interface ei {

    Context c();

    Resources d();

    Services a();

    com.google.android.m4b.maps.bs.d i();

    df f();

    ed b();

    /** The shared services of the environment, with the renderer runtime a(). */
    interface Services {

        com.google.android.m4b.maps.ai.j a();
    }
}

/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * prepares the tile kinds a(kind, ...) the views will draw, until d() drops them.
 */
package com.google.android.m4b.maps.bh;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.m4b.maps.ai.j;
import com.google.android.m4b.maps.az.av;
import com.google.android.m4b.maps.bs.d;

import java.util.EnumSet;
import java.util.Set;

public final class ai {

    private static final Set<av> PREPARED = EnumSet.noneOf(av.class);

    private ai() {
    }

    public static synchronized void a(av kind, Context context, Resources resources, j runtime, d config) {
        PREPARED.add(kind);
    }

    public static synchronized void d() {
        PREPARED.clear();
    }
}

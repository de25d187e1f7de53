/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * what a map view offers: teardown a(), pan a(x, y), map type a(type), click listeners,
 * redraw a(full, animating), layer switches a/b/c(enabled), refresh b(), render lock c(), the view
 * d(), its parts e() to j(), release k(), and, from the view base, size, marker layer and images.
 */
package com.google.android.m4b.maps.an;

import android.view.View;

import com.google.android.m4b.maps.bh.bd;
import com.google.android.m4b.maps.bh.bt;
import com.google.android.m4b.maps.bh.bw;
import com.google.android.m4b.maps.bn.af;
import com.google.android.m4b.maps.x.bz;
import com.google.android.m4b.maps.x.cf;

public interface aq {

    void a();

    void a(float x, float y);

    void a(int mapType);

    void a(ar listener);

    void a(bz listener);

    void a(cf listener);

    void a(boolean full, boolean animating);

    boolean a(boolean enabled);

    void b();

    boolean b(boolean enabled);

    com.google.android.m4b.maps.bh.bq c();

    boolean c(boolean enabled);

    View d();

    com.google.android.m4b.maps.br.fa e();

    com.google.android.m4b.maps.br.bj f();

    com.google.android.m4b.maps.br.bq g();

    com.google.android.m4b.maps.br.bn h();

    com.google.android.m4b.maps.br.n i();

    com.google.android.m4b.maps.br.cl j();

    void k();

    int getWidth();

    int getHeight();

    bt a(bw kind);

    void a(af marker, bd image);

    void l();
}

/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * hears a marker drag: start c, move d, end e.
 */
package com.google.android.m4b.maps.bh;

import com.google.android.m4b.maps.bn.af;

public interface bu {

    void c(af marker);

    void d(af marker);

    void e(af marker);
}

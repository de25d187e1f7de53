/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * the options a map view is made with: background colour e() and whether the snapshot
 * view is shown a().
 */
package com.google.android.m4b.maps.br;

public interface eu {

    int e();

    boolean a();
}

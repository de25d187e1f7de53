/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * a street-view camera: bearing b(), tilt d(), zoom e().
 */
package com.google.android.m4b.maps.br;

public interface dd {

    float b();

    float d();

    float e();
}

/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * an area of the world made from a rectangle, which it keeps.
 */
package com.google.android.m4b.maps.az;

public final class cd {

    private final p rectangle;

    private cd(p rectangle) {
        this.rectangle = rectangle;
    }

    public static cd a(p rectangle) {
        return new cd(rectangle);
    }
}

/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * the renderer: keeps its field of view a(degrees) and frame controller a(controller); f() is its
 * render lock.
 */
package com.google.android.m4b.maps.bh;

import android.content.res.Resources;

public final class aj {

    private final Resources resources;
    private final bq renderLock = new bq();
    private float fieldOfView;
    private at frameController;

    public aj(Resources resources) {
        this.resources = resources;
    }

    public void a(float fieldOfView) {
        this.fieldOfView = fieldOfView;
    }

    public void a(at frameController) {
        this.frameController = frameController;
    }

    public bq f() {
        return renderLock;
    }
}

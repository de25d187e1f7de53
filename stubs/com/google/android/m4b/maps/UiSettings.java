/*
 * Stand-in for the Maps for Business SDK (a renderer, not rebuilt): the map's on-screen controls.
 * Draws none; switching a control changes nothing.
 */
package com.google.android.m4b.maps;

public final class UiSettings {

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setIndoorLevelPickerEnabled(boolean enabled) {
    }
}

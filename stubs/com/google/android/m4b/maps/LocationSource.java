/*
 * Stand-in for the Maps for Business SDK (a renderer, not rebuilt): the source of the my-location
 * layer's positions. GoogleMap activates it while the layer is on and deactivates it when the
 * layer goes off; the source passes each position to the listener it was activated with.
 */
package com.google.android.m4b.maps;

import android.location.Location;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {

        void onLocationChanged(Location location);
    }
}

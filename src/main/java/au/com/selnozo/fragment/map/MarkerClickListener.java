/*
 * Recentres the map on a tapped marker without changing the zoom, then lets the fragment handle
 * the selection.
 */
package au.com.selnozo.fragment.map;

import util.logging.Logger;

import com.google.android.m4b.maps.CameraUpdate;
import com.google.android.m4b.maps.CameraUpdateFactory;
import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.model.Marker;

class MarkerClickListener implements GoogleMap.OnMarkerClickListener {

    final BaseCentreMapFragment fragment;

    MarkerClickListener(BaseCentreMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Logger.debug("Marker clicked, centering map on marker");
        CameraUpdate ca = CameraUpdateFactory.newLatLng(marker.getPosition());
        fragment.map.moveCamera(ca);
        fragment.onMarkerSelected(marker);
        // Returning true consumes the click, so the map's default marker behaviour does not run.
        return true;
    }
}

/*
 * Takes over the my-location button when both a last known location and its level name are
 * present, recentring there and switching the map to that level.
 */
package au.com.selnozo.fragment.map;

import com.colonial.cfsgam.myerbrisbane.R;
import com.google.android.m4b.maps.CameraUpdate;
import com.google.android.m4b.maps.CameraUpdateFactory;
import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.model.LatLng;

import org.apache.commons.lang3.StringUtils;

class MyLocationButtonListener implements GoogleMap.OnMyLocationButtonClickListener {

    final BaseCentreMapFragment fragment;

    MyLocationButtonListener(BaseCentreMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMyLocationButtonClick() {
        boolean handled = false;
        if (fragment.lastLocation != null && StringUtils.isNotEmpty(fragment.currentLevelName)) {
            // The default zoom is kept as a string resource and parsed here; a non-integer value
            // would throw NumberFormatException.
            int default_zoom = Integer.parseInt(fragment.getString(R.string.default_centre_zoom));
            CameraUpdate cu;
            // Zooms in only when needed: with a default of 18, zoom 15 goes to 18 while zoom 19
            // stays at 19.
            if (fragment.map.getCameraPosition().zoom < default_zoom) {
                cu = CameraUpdateFactory.newLatLngZoom(new LatLng(fragment.lastLocation.getLatitude(), fragment.lastLocation.getLongitude()), default_zoom);
            } else {
                cu = CameraUpdateFactory.newLatLng(new LatLng(fragment.lastLocation.getLatitude(), fragment.lastLocation.getLongitude()));
            }
            fragment.map.animateCamera(cu);
            handled = true;

            // Switch to the level of the current location
            if (!fragment.currentLevelName.equals(fragment.currentLevel.getName())) {
                fragment.selectLevel(fragment.currentLevelName);
            }
        }
        // False lets the map run its default my-location behaviour.
        return handled;
    }
}

/*
 * Once the map reports it has loaded, flags the search results fragment as loaded and animates to
 * any camera fit that a level change already stored.
 */
package au.com.selnozo.fragment.map;

import com.google.android.m4b.maps.GoogleMap;

class CameraFitCallback implements GoogleMap.OnMapLoadedCallback {

    final SearchResultsMapFragment fragment;

    CameraFitCallback(SearchResultsMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapLoaded() {
        fragment.mapLoaded = true;
        if (fragment.cameraUpdate != null) {
            fragment.map.animateCamera(fragment.cameraUpdate);
        }
    }
}

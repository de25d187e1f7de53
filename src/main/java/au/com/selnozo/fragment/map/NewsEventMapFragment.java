/*
 * Store map variant that focuses on one news event. onCreate reads the event from the arguments
 * and picks the starting level: the first centre level named in the event's location, or else
 * matching car park levels, which are cloned into the level list and sorted in. When the selected
 * level is one of the event's levels, onLevelSelected pins the event and zooms to it. It then adds
 * the store and amenity markers.
 */
package au.com.selnozo.fragment.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import au.com.selnozo.model.CarPark;
import au.com.selnozo.model.Level;
import au.com.selnozo.model.NewsEvent;
import au.com.selnozo.util.LevelComparator;

import util.logging.Logger;

import com.google.android.m4b.maps.CameraUpdateFactory;
import com.google.android.m4b.maps.model.BitmapDescriptorFactory;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.MarkerOptions;

import java.util.Collections;

public class NewsEventMapFragment extends StoreMapFragment {

    private NewsEvent newsEvent;

    /**
     * Factory to create new fragment instances
     */
    public static NewsEventMapFragment newInstance(NewsEvent newsEvent) {
        Logger.log("New fragment instance for store " + (newsEvent != null ? newsEvent.getHeadline() : newsEvent));
        NewsEventMapFragment fragment = new NewsEventMapFragment();
        Bundle args = new Bundle();
        // Stored under the key newsevent, which onCreate reads back; a null event is allowed here
        // and skips level selection there.
        args.putSerializable("newsevent", newsEvent);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.log("Creating fragment");

        if (getArguments() != null) {
            newsEvent = (NewsEvent) getArguments().getSerializable("newsevent");
            Logger.log("Setting store to be " + (newsEvent != null ? newsEvent.getHeadline() : newsEvent));

            if (newsEvent != null) {

                boolean foundStoreOnMainMap = false;
                // Levels are matched by name against the event location's level names, and the
                // first centre level that matches wins.
                for (Level level : centre.getLevels()) {
                    if (newsEvent.getLocation().getLevels().contains(level.getName())) {
                        foundStoreOnMainMap = true;
                        this.currentLevel = level;
                        Logger.log("Selected floor = " + this.currentLevel);
                        break;
                    }
                }

                if (!foundStoreOnMainMap) {
                    // look for the event's level in car parks
                    for (CarPark carPark : centre.getCarParks()) {
                        // The break leaves only this inner loop, so every car park is searched and
                        // each adds at most its first matching level. currentLevel ends on the
                        // match from the last such car park.
                        for (Level level : carPark.getLevels()) {
                            if (newsEvent.getLocation().getLevels().contains(level.getName())) {
                                this.currentLevel = level;
                                Logger.log("Selected floor = " + this.currentLevel);
                                // The matching car park level is cloned into levels and the list
                                // is re-sorted with LevelComparator, so the level order is kept.
                                levels.add(level.clone());
                                Collections.sort(levels, new LevelComparator());
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onLevelSelected(String levelName) {

        Logger.log("Doing level change");
        // newsEvent must be non-null here. The pin and camera move happen only on the event's own
        // levels, while store and amenity markers are added on every level.
        if (newsEvent.getLocation().getLevels().contains(levelName)) {

            LatLng newsEventLatLng = new LatLng(newsEvent.getLocation().getLatitude(), newsEvent.getLocation().getLongitude());
            MarkerOptions options = new MarkerOptions().position(newsEventLatLng);
            options.icon(BitmapDescriptorFactory.defaultMarker(28.0f));
            map.addMarker(options);

            // Zooms a quarter step past storeZoomDefault, for example 18.0 becomes 18.25.
            cameraUpdate = CameraUpdateFactory.newLatLngZoom(newsEventLatLng, (float) (storeZoomDefault + 0.25));
            map.animateCamera(cameraUpdate);
        }


        addStoreMarkers();
        addAmenityMarkers();
    }
}

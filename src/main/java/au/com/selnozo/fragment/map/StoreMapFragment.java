/*
 * Shows a single store on the centre map. newInstance stores the Store in the arguments, and when
 * a store was given, onCreate picks a starting level the store is on: first from the level list,
 * then from the centre's car parks, adding that level to the list. setUpMap centres on the centre,
 * not on the store, and builds the level picker. Each level change places a pin and zooms to the
 * store when it is on that level, then loads the floor plan and amenity markers; camera moves show
 * or hide amenity markers by zoom.
 */
package au.com.selnozo.fragment.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import au.com.selnozo.model.Amenity;
import au.com.selnozo.model.CarPark;
import au.com.selnozo.model.Level;
import au.com.selnozo.model.Store;
import au.com.selnozo.util.LevelComparator;

import util.logging.Logger;

import com.colonial.cfsgam.myerbrisbane.R;
import com.google.android.m4b.maps.CameraUpdateFactory;
import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.model.BitmapDescriptorFactory;
import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.Marker;
import com.google.android.m4b.maps.model.MarkerOptions;

import java.util.Collections;
import java.util.List;

/**
 * Provide a fragment containing a map for a single store.
 */
public class StoreMapFragment extends BaseCentreMapFragment implements GoogleMap.OnMapClickListener {

    private Store store;

    /**
     * Return a new instance of this fragment.
     *
     * @param store the Store to display on the map
     * @return the new instance
     */
    public static StoreMapFragment newInstance(Store store) {
        // Passing null is allowed here and is logged as null.
        Logger.debug("New fragment instance for store " + (store != null ? store.getName() : store));
        StoreMapFragment fragment = new StoreMapFragment();
        Bundle args = new Bundle();
        // The key must match the one read in onCreate().
        args.putSerializable("STORE", store);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set up the map for display of the floor marker.
     */
    @Override
    public void setUpMap() {
        Logger.debug("Setting up map");
        // Turns off the map's own indoor display and zoom controls, and makes this fragment the
        // map click listener, whose handler does nothing.
        map.setMyLocationEnabled(true);
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setIndoorLevelPickerEnabled(false);
        map.setIndoorEnabled(false);
        map.setOnMapClickListener(this);
        moveCamera(centre.getLocation());
        buildLevelPicker();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        super.onCreateView(inflater, container, savedInstanceState);
        Logger.debug("Create view");
        // Tracked each time the view is created.
        getAnalytics().trackScreenView(getString(R.string.ga_screen_map));
        View rootView = inflater.inflate(R.layout.fragment_centremap, container, false);
        View infoBar = rootView.findViewById(R.id.info_bar);
        infoBar.setVisibility(View.GONE);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Logger.debug("Creating fragment");
        if (getArguments() != null) {
            store = (Store)getArguments().getSerializable("STORE");
            Logger.debug("Setting store to be " + (store != null ? store.getName() : store));
            if (store != null) {
                boolean found = false;
                // Picks the first level in list order whose name appears in the store's level
                // names.
                for (Level level : levels) {
                    if (store.getLocation().getLevels().contains(level.getName())) {
                        Logger.debug("Selected floor = " + level);
                        currentLevel = level;
                        found = true;
                        break;
                    }
                }
                // Default to a sensible floor
                if (!found) {
                    // Runs when the store is on no listed level: each car park adds its first
                    // matching level, cloned, to the list and re-sorts it; the break leaves only
                    // the inner loop, so currentLevel ends on the last car park's match.
                    List<CarPark> carparks = centre.getCarParks();
                    for (CarPark carpark : carparks) {
                        List<Level> levels = carpark.getLevels();
                        for (Level level : levels) {
                            if (store.getLocation().getLevels().contains(level.getName())) {
                                Logger.debug("Selected floor = " + level);
                                currentLevel = level;
                                this.levels.add(level.clone());
                                Collections.sort(this.levels, new LevelComparator());
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the map_config menu; setHasOptionsMenu in onCreate is needed for this to be called.
        inflater.inflate(R.menu.map_config, menu);
    }

    @Override
    public void onCameraPositionChanged(CameraPosition cp) {
        Logger.debug("Handling zoom");
        if (markers != null) {
            Logger.debug("Showing amenity markers");
            for (Marker marker : markers.keySet()) {
                Object target = markers.get(marker);
                // Only amenity markers are shown or hidden, via shouldShowMarker at the new zoom.
                if (target instanceof Amenity) {
                    marker.setVisible(shouldShowMarker(target, cp.zoom));
                }
            }
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public void onMarkerSelected(Marker marker) {

    }

    @Override
    public void onLevelSelected(String level) {
        Logger.debug("Doing level change");

        // Handle the store
        if (store.getLocation().getLevels().contains(level)) {
            // The pin sits 0.00001 degrees north of the store; the camera animates there at
            // storeZoomDefault plus 0.25, and the update is also kept in cameraUpdate.
            LatLng point = new LatLng(store.getLocation().getLatitude() + 0.00001, store.getLocation().getLongitude());
            MarkerOptions options = new MarkerOptions().position(point);
            options.icon(BitmapDescriptorFactory.defaultMarker(28f));
            map.addMarker(options);
            cameraUpdate = CameraUpdateFactory.newLatLngZoom(point, (float)(storeZoomDefault + 0.25));
            map.animateCamera(cameraUpdate);
        }

        // Handle the floor plan and amenities
        loadFloorPlan();
        addAmenityMarkers();
    }
}

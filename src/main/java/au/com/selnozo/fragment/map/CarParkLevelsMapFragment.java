/*
 * Shows one car park's levels on the centre map. newInstance puts the car park and an analytics
 * screen name into the arguments, and onCreate reads them, starts on the car park's first level
 * and fills the level list through cloneLevels. onCreateView tracks the screen and hides the info
 * bar, and setUpMap centres on the car park and builds the level picker. Choosing a level redraws
 * amenity markers and then the floor plan, and camera moves show or hide amenity markers by zoom.
 */
package au.com.selnozo.fragment.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import au.com.selnozo.model.Amenity;
import au.com.selnozo.model.CarPark;

import util.logging.Logger;

import com.colonial.cfsgam.myerbrisbane.R;
import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.Marker;

/**
 * Provide a map fragment for displaying car park levels.
 */
public class CarParkLevelsMapFragment extends BaseCentreMapFragment {

    /**
     * Read in onCreate() before onCreateView tracks it as the analytics screen name.
     */
    protected String screen;
    protected CarPark carPark;

    /**
     * Return a new fragment instance for the given car park.
     *
     * @return a new fragment instance
     */
    public static CarParkLevelsMapFragment newInstance(CarPark carPark, String screen) {
        Logger.debug("Returing a new fragment instance");
        CarParkLevelsMapFragment fragment = new CarParkLevelsMapFragment();
        Bundle args = new Bundle();
        // These keys must match the ones onCreate reads back.
        args.putSerializable("carpark", carPark);
        args.putString("screen", screen);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set up the map and move the camera to the car park.
     */
    @Override
    public void setUpMap() {
        Logger.debug("Setting up car park map");
        map.setMyLocationEnabled(true);
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setIndoorLevelPickerEnabled(false);
        // The map's own indoor display and level picker are switched off, so levels are chosen
        // through buildLevelPicker instead.
        map.setIndoorEnabled(false);
        moveCamera(carPark.getLocation());
        buildLevelPicker();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        super.onCreateView(inflater, container, savedInstanceState);
        Logger.debug("Creating view");
        getAnalytics().trackScreenView(screen);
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
            carPark = (CarPark)getArguments().getSerializable("carpark");
            screen = getArguments().getString("screen");
            // Starts on the first level in the car park's list, so that list must not be empty.
            currentLevel = carPark.getLevels().get(0);
        }
        levels = cloneLevels(carPark.getLevels());
    }

    //-- BaseCentreMapFragment overrides -----------------------------------------------

    @Override
    public void onCameraPositionChanged(CameraPosition cp) {
        if (markers != null) {
            Logger.debug("Showing amenity markers");
            for (Marker marker : markers.keySet()) {
                Object target = markers.get(marker);
                if (target instanceof Amenity) {
                    // Only markers whose target is an Amenity are toggled, using shouldShowMarker
                    // with the new zoom; other markers keep their visibility.
                    marker.setVisible(shouldShowMarker(target, cp.zoom));
                }
            }
        }
    }

    @Override
    public void onMarkerSelected(Marker marker) {
    }

    @Override
    public void onLevelSelected(String level) {
        addAmenityMarkers();
        loadFloorPlan();
    }
}

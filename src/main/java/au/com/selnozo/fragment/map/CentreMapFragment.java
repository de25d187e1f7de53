/*
 * Shows centre floors with store and amenity markers and a slide-up info bar for the tapped
 * marker. setUpMap moves the camera and calls buildLevelPicker, and onLevelSelected adds the store
 * and amenity markers. Camera changes hide amenities by zoom, and a marker tap records the
 * destination and opens the bar. The package listeners on the bar read infoBar, infoBarShown and
 * destination directly, so these fields are shared state. A map click or a tap on the bar closes
 * it.
 */
package au.com.selnozo.fragment.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import au.com.selnozo.model.Amenity;
import au.com.selnozo.model.Store;
import au.com.selnozo.model.map.NavigableDestination;
import au.com.selnozo.util.Util;

import com.colonial.cfsgam.myerbrisbane.R;

import util.logging.Logger;

import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.Marker;

/**
 * Centre map with store and amenity markers per level and an info bar for the selected marker.
 * setUpMap hands this fragment to the map as both its map click and camera change listener.
 */
public class CentreMapFragment extends BaseCentreMapFragment implements GoogleMap.OnMapClickListener {

    /**
     * Info bar views are bound in onCreateView and cleared in onDestroyView; CloseInfoBarListener
     * also changes infoBar's visibility.
     */
    protected RelativeLayout infoBar;
    protected TextView infoBarText;
    protected ImageView infoBarNav;
    protected ImageView infoBarStore;

    /**
     * Tracks whether the bar is open, so the open and close animations only run when the state
     * actually changes.
     */
    protected boolean infoBarShown;

    /**
     * Destination of the last tapped marker, read by the navigate and store-info listeners. It is
     * null until a marker is selected, and again after the view is destroyed.
     */
    protected NavigableDestination destination;

    /**
     * Factory to create new fragment instances
     */
    public static CentreMapFragment newInstance() {
        Logger.log("Returing a new fragment instance");
        CentreMapFragment centreMapFragment = new CentreMapFragment();

        // An empty Bundle is still attached, so getArguments returns non-null for this fragment.
        Bundle args = new Bundle();
        centreMapFragment.setArguments(args);

        return centreMapFragment;
    }

    @Override
    public void setUpMap() {
        Logger.log("Setting up centre info map");
        map.setMyLocationEnabled(true);

        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setIndoorLevelPickerEnabled(false);
        map.setIndoorEnabled(false);

        // This fragment receives the map clicks and, once more, the camera changes.
        map.setOnMapClickListener(this);
        map.setOnCameraChangeListener(this);

        moveCamera(centre.getLocation());

        buildLevelPicker();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        Logger.log("Creating view");

        getAnalytics().trackScreenView(getString(R.string.ga_screen_map));

        // inflate the layout into a view
        View fragmentView = inflater.inflate(R.layout.fragment_centremap, container, false);

        // get info bar and nav view
        infoBar = (RelativeLayout) fragmentView.findViewById(R.id.info_bar);
        // Starts hidden with infoBarShown false, the state onMarkerSelected expects before its
        // first open.
        infoBar.setVisibility(View.GONE);
        infoBar.setOnClickListener(new CloseInfoBarListener(this));

        infoBarText = (TextView) fragmentView.findViewById(R.id.info_bar_text);

        infoBarNav = (ImageView) fragmentView.findViewById(R.id.info_bar_nav);
        infoBarNav.setOnClickListener(new NavigateClickListener(this));

        infoBarStore = (ImageView) fragmentView.findViewById(R.id.info_bar_store);
        infoBarStore.setOnClickListener(new StoreInfoClickListener(this));

        return fragmentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Logger.log("Creating fragment");

        // signal that the fragment has menu
        setHasOptionsMenu(true);
    }

    @Override
    public void onCameraPositionChanged(CameraPosition cameraPosition) {
        Logger.log("Handling zoom");
        if (markers != null) {
            Logger.log("Showing amenity markers");
            // Only Amenity markers are toggled; store markers keep their visibility at every zoom.
            // Before any marker exists, nothing is done.
            for (Marker marker : markers.keySet()) {
                Object item = markers.get(marker);

                // hide amenity markers if zoom too small
                if (item instanceof Amenity) {
                    marker.setVisible(shouldShowMarker(item, cameraPosition.zoom));
                }
            }
        }

    }

    @Override
    public void onMapClick(LatLng latLng) {

        Logger.log("Map click event");
        if (infoBarShown) {
            Logger.log("Closing the info bar");
            Animation slideDown = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.slide_down);
            infoBar.startAnimation(slideDown);
            infoBar.setVisibility(View.GONE);
            infoBarShown = false;
        }
    }

    @Override
    public void onMarkerSelected(Marker marker) {
        Logger.log("Handling marker click event");

        if (!infoBarShown) {
            Logger.log("Opening info bar for marker");

            // The bar is made visible before the slide-up starts so the animation can be seen. If
            // the bar is already open, only its contents change below.
            infoBar.setVisibility(View.VISIBLE);
            Animation slideUp = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.slide_up);
            infoBar.startAnimation(slideUp);
            infoBarShown = true;
        }

        // Every entry in markers must be a NavigableDestination, because the cast and the getName
        // call below have no fallback.
        destination = (NavigableDestination) markers.get(marker);
        getAnalytics().trackEvent(R.string.ga_category_map, R.string.ga_action_marker_click, destination.getName());

        // The store-info icon appears only for stores, so StoreInfoClickListener is reached only
        // while destination is a Store.
        if (destination instanceof Store) {
            infoBarStore.setVisibility(View.VISIBLE);
        } else {
            infoBarStore.setVisibility(View.GONE);
        }

        infoBarText.setText(Util.getDestinationDisplayName(destination));
        Logger.log("Info bar showing for " + infoBarText.getText());
    }

    @Override
    public void onLevelSelected(String levelName) {
        Logger.log("Add stores and amenity markers");

        addStoreMarkers();
        addAmenityMarkers();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.log("Destroying view");
        infoBar = null;
        infoBarText = null;
        infoBarNav = null;
        infoBarStore = null;

        destination = null;

        // Reset so that a recreated view, whose bar starts GONE, is not treated as already open.
        infoBarShown = false;
    }
}

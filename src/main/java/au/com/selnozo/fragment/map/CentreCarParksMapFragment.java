/*
 * Shows the centre's car parks on the map and hands a tapped car park to the host activity.
 * setUpMap configures the map, moves the camera, calls fetchGroundOverlay, then adds store and car
 * park markers. onLevelSelected adds both sets again. Each car park gets two markers, a text label
 * and a coloured pin. Both are recorded in the shared markers map against the same CarPark, so
 * onMarkerSelected resolves either one.
 */
package au.com.selnozo.fragment.map;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import au.com.selnozo.model.CarPark;

import com.colonial.cfsgam.myerbrisbane.R;

import util.logging.Logger;

import com.google.android.m4b.maps.model.BitmapDescriptorFactory;
import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.Marker;
import com.google.android.m4b.maps.model.MarkerOptions;
import com.google.maps.android.ui.IconGenerator;

import java.util.HashMap;

public class CentreCarParksMapFragment extends BaseCentreMapFragment {

    public static CentreCarParksMapFragment newInstance() {
        Logger.log("Returing a new fragment instance");
        return new CentreCarParksMapFragment();
    }

    /**
     * Adds a label marker and a pin marker for each car park of the centre. Existing markers are
     * not removed, so each call adds a new pair for every car park.
     */
    private void addCarParkMarkers() {

        Logger.log("Adding carparks as markers to the map");

        // Created here if nothing has been recorded yet, so the puts below never hit a null map.
        if (markers == null) {
            markers = new HashMap<Marker, Object>();
        }

        // Create an IconGenerator
        IconGenerator iconFactory = new IconGenerator(getActivity().getApplicationContext());
        // A null background leaves only the name text, styled by MarkerText, in the generated
        // bitmap.
        iconFactory.setBackground(null);
        iconFactory.setTextAppearance(R.style.MarkerText);

        for (CarPark carPark : centre.getCarParks()) {
            Logger.log("Adding a marker for " + carPark.getName());

            Bitmap bitmap = iconFactory.makeIcon(carPark.getName());

            LatLng center = new LatLng(carPark.getLocation().getLatitude(), carPark.getLocation().getLongitude());

            MarkerOptions markerOptions = new MarkerOptions().position(center);
            // Anchor x 0.5 centres the label on the point, and y 0.1 puts the point near the
            // label's top edge. The text therefore sits mostly below the location, under the pin
            // added next.
            markerOptions.anchor(0.5f, 0.1f);

            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));

            Marker marker = map.addMarker(markerOptions);
            markers.put(marker, carPark);

            // add the dot marker
            MarkerOptions options = new MarkerOptions().position(center);
            // Hue 28.0 on the 0 to 360 marker hue scale; the pin marks the exact location above
            // the label.
            options.icon(BitmapDescriptorFactory.defaultMarker(28.0f));

            marker = map.addMarker(options);
            markers.put(marker, carPark);
        }
    }

    @Override
    public void setUpMap() {

        map.setMyLocationEnabled(true);

        map.getUiSettings().setZoomControlsEnabled(false);
        map.setIndoorEnabled(false);
        map.getUiSettings().setIndoorLevelPickerEnabled(false);

        // There is no level picker here, so markers are added directly once the camera is placed
        // and the overlay is requested; onLevelSelected adds them again after a floor change.
        moveCamera(centre.getLocation());

        fetchGroundOverlay();

        addStoreMarkers();
        addCarParkMarkers();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        Logger.log("Creating view");

        getAnalytics().trackScreenView(getString(R.string.ga_screen_carpark_map));

        // inflate the layout into a view
        View fragmentView = inflater.inflate(R.layout.fragment_centrecarparksmap, container, false);

        // hide car park info bar
        fragmentView.findViewById(R.id.info_bar).setVisibility(View.GONE);

        return fragmentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Logger.log("Creating fragment");
    }

    /**
     * Left empty, so camera moves on this screen never hide or show markers.
     */
    @Override
    public void onCameraPositionChanged(CameraPosition cameraPosition) {
    }

    @Override
    public void onMarkerSelected(Marker marker) {
        // Only entries that are CarPark objects are acted on. A marker with no entry gives null,
        // which fails the instanceof check and is ignored.
        Object obj = markers.get(marker);

        if (obj instanceof CarPark) {
            CarPark carPark = (CarPark) obj;
            Logger.log("Clicked on the " + carPark.getName() + " marker");
            ((CarParkClickListener) getActivity()).showCarPark(carPark, true);
        }
    }

    @Override
    public void onLevelSelected(String levelName) {
        addStoreMarkers();
        addCarParkMarkers();
    }
}

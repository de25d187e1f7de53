/*
 * Saves the current map camera centre as the parked car's position, together with the car park
 * name, current level and save time, then closes the activity.
 */
package au.com.selnozo.fragment.map;

import android.view.View;
import android.widget.Toast;

import au.com.selnozo.model.Preferences;

import com.colonial.cfsgam.myerbrisbane.R;
import com.google.android.m4b.maps.model.LatLng;

import java.util.Date;

class SaveCarParkListener implements View.OnClickListener {

    final CarParkMapFragment fragment;

    SaveCarParkListener(CarParkMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getAnalytics().trackEvent(R.string.ga_category_event, R.string.ga_action_save, R.string.ga_label_carpark_location);
        // Retrieve the location of the map camera
        LatLng loc = fragment.map.getCameraPosition().target;
        // Store carpark information
        Preferences pref = fragment.settings.loadPreferences();
        pref.setCarParkSaveDate(new Date());
        pref.setCarParkName(fragment.carPark.getName());
        pref.setCarParkLevel(fragment.currentLevel.getName());
        pref.setCarParkLat(loc.latitude);
        pref.setGetCarParkLng(loc.longitude);
        fragment.settings.storePreferences(pref);
        // Show a popup for the save feature
        Toast popup = Toast.makeText(fragment.getActivity().getApplicationContext(), "Car park saved", Toast.LENGTH_LONG);
        popup.show();
        // The toast uses the application context so it can still show after the activity finishes.
        fragment.getActivity().finish();
    }
}

/*
 * Starts in-app navigation to the car location saved in preferences. It builds a SavedCarPark from
 * the stored level and coordinates and names it with the my_car string, not with the stored car
 * park name. It records an analytics event with an empty label, then sends the SavedCarPark to
 * NavigationActivity as the "destination_extra" intent extra.
 */
package au.com.selnozo.fragment.directions;

import android.content.Intent;
import android.view.View;

import au.com.selnozo.activity.NavigationActivity;
import au.com.selnozo.model.LatLong;
import au.com.selnozo.model.Preferences;
import au.com.selnozo.model.map.SavedCarPark;

import util.logging.Logger;

import com.colonial.cfsgam.myerbrisbane.R;

class NavigateSavedCarParkListener implements View.OnClickListener {

    final ParkingFragment fragment;

    NavigateSavedCarParkListener(ParkingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // The button sits inside the saved car park box, which updateSavedCarPark shows only while
        // a non-expired name is stored.
        Preferences preferences = fragment.preferencesStore.loadPreferences();

        // Create saved car park
        SavedCarPark savedCarPark = new SavedCarPark();
        savedCarPark.setLevel(preferences.getCarParkLevel());
        // Clearing sets both coordinates to 0.0, so these values are meaningful only while a
        // location is saved.
        savedCarPark.setLatLng(new LatLong(preferences.getCarParkLat(),preferences.getGetCarParkLng()));
        savedCarPark.setName(fragment.getActivity().getApplicationContext().getString(R.string.my_car));

        // Track navigate to saved car park event
        fragment.getAnalytics().trackEvent(
                R.string.ga_category_map,
                R.string.ga_action_navigate_saved_carpark, "");

        Intent intent = new Intent(fragment.getActivity().getApplicationContext(), NavigationActivity.class);
        // Because it travels as an intent extra, SavedCarPark must be Serializable or Parcelable
        // for this overload to apply.
        intent.putExtra("destination_extra", savedCarPark);

        Logger.debug("Navigating to " + savedCarPark.getName());

        fragment.startActivity(intent);
    }
}

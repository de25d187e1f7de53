/*
 * Hands turn-by-turn navigation to the car park over to the Google Maps app. It records an
 * analytics event and builds a google.navigation URI from the car park's latitude and longitude.
 * For example, -27.47 and 153.02 give "google.navigation:q=-27.47,153.02".
 */
package au.com.selnozo.fragment.directions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import util.logging.Logger;

import com.colonial.cfsgam.myerbrisbane.R;

class NavigateToCarParkListener implements View.OnClickListener {

    final CarParkFragment carParkFragment;

    NavigateToCarParkListener(CarParkFragment carParkFragment) {
        this.carParkFragment = carParkFragment;
    }

    @Override
    public void onClick(View v) {
        carParkFragment.getAnalytics().trackEvent(R.string.ga_category_navigation, R.string.ga_action_navigate_to_carpark, "");
        Logger.debug("Navigate to car park");

        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + carParkFragment.carPark.getLocation().getLatitude() + "," + carParkFragment.carPark.getLocation().getLongitude());
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // Setting the package means only the Google Maps app can receive this intent.
        mapIntent.setPackage("com.google.android.apps.maps");
        carParkFragment.startActivity(mapIntent);
    }
}

/*
 * Opens the car park page for the store of an OfferFragment. A click logs an analytics event
 * naming the store's nearest car park, then searches the centre's car parks for one whose name
 * matches it, ignoring case, and starts CarParkActivity with that car park.
 */
package au.com.selnozo.fragment;

import android.content.Intent;
import android.view.View;

import au.com.selnozo.activity.CarParkActivity;
import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.model.CarPark;
import au.com.selnozo.model.Centre;

import com.colonial.cfsgam.myerbrisbane.R;

class CarParkClickListener implements View.OnClickListener {

    final OfferFragment offerFragment;

    CarParkClickListener(OfferFragment offerFragment) {
        this.offerFragment = offerFragment;
    }

    @Override
    public void onClick(View v) {
        // OfferFragment shows this button only when this name is non-empty.
        String defaultCarPark = offerFragment.store.getLocation().getNearestCarPark();
        offerFragment.getAnalytics().trackEvent(R.string.ga_category_view, R.string.ga_action_open, defaultCarPark);
        CarPark selectedCarPark;
        Centre centre = ((CentreApplication) offerFragment.getActivity().getApplicationContext()).getCentre();
        // Every match starts its own activity; with no match the click only logs.
        for (CarPark carPark : centre.getCarParks()) {
            if (defaultCarPark.equalsIgnoreCase(carPark.getName())) {
                selectedCarPark = carPark;
                Intent intent = new Intent(offerFragment.getActivity().getApplicationContext(), CarParkActivity.class);
                intent.putExtra("carpark", selectedCarPark);
                offerFragment.startActivity(intent);
            }
        }
    }
}

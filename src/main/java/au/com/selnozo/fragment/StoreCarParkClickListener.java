/*
 * Handles a tap on a store's car park link. It records an analytics open event labelled with the
 * store's nearest car park name, then looks that name up among the centre's car parks and opens
 * the car park screen for it.
 */
package au.com.selnozo.fragment;

import android.content.Intent;
import android.view.View;

import au.com.selnozo.activity.CarParkActivity;
import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.model.CarPark;

import com.colonial.cfsgam.myerbrisbane.R;

import java.util.List;

class StoreCarParkClickListener implements View.OnClickListener {
	final StoreFragment fragment;

	StoreCarParkClickListener(StoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The name comes from the fragment's current store. If any car park is listed, a null name
		// throws at the comparison below.
		String carParkName = fragment.store.getLocation().getNearestCarPark();
		fragment.getAnalytics().trackEvent(R.string.ga_category_view, R.string.ga_action_open, carParkName);
		// The application context must be a CentreApplication, or this cast throws.
		List<CarPark> carParks = ((CentreApplication) fragment.getActivity().getApplicationContext()).getCentre().getCarParks();
		// Names are matched ignoring case, and every matching car park starts its own
		// CarParkActivity. With no match, only the analytics event is sent.
		for (CarPark carPark : carParks) {
			if (carParkName.equalsIgnoreCase(carPark.getName())) {
				Intent carParkIntent = new Intent(fragment.getActivity().getApplicationContext(), CarParkActivity.class);
				carParkIntent.putExtra("carpark", carPark);
				fragment.startActivity(carParkIntent);
			}
		}
	}
}

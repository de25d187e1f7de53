/*
 * Handles a tap on one car park entry: it records an analytics open event labelled with the car
 * park's name, then starts CarParkActivity with that CarPark attached under the "carpark" extra.
 */
package au.com.selnozo.fragment.directions;

import util.logging.Logger;

import android.content.Intent;
import android.view.View;

import au.com.selnozo.activity.CarParkActivity;
import au.com.selnozo.model.CarPark;

import com.colonial.cfsgam.myerbrisbane.R;

/**
 * Click listener for launching car parks
 */
class CarParkClickListener implements View.OnClickListener
{
	final ParkingFragment fragment;
	private CarPark carPark;

	public CarParkClickListener(ParkingFragment fragment, CarPark carPark) {
		this.fragment = fragment;
		this.carPark = carPark;
	}

	@Override
	public void onClick(View v)
	{
		fragment.getAnalytics().trackEvent(R.string.ga_category_view, R.string.ga_action_open, carPark.getName());
		Logger.debug("Launching carpark " + carPark.getName());
		// The intent is built from the application context, but the launch goes through the
		// fragment's startActivity, so the fragment must still be attached.
		Intent intent = new Intent(fragment.getActivity().getApplicationContext(), CarParkActivity.class);
		intent.putExtra("carpark", carPark);
		fragment.startActivity(intent);
	}

}

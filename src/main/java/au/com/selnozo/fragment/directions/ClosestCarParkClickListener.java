/*
 * Handles a tap that opens ClosestCarParkActivity; unlike the per-car-park listener it attaches no
 * extras and records no analytics event.
 */
package au.com.selnozo.fragment.directions;

import android.content.Intent;
import android.view.View;

import au.com.selnozo.activity.ClosestCarParkActivity;

/**
 * Click listener for launching closest car park
 */
class ClosestCarParkClickListener implements View.OnClickListener
{
	final ParkingFragment fragment;

	ClosestCarParkClickListener(ParkingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		// getActivity() supplies the context, so the fragment must still be attached when the tap
		// arrives.
		Intent intent = new Intent(fragment.getActivity().getApplicationContext(), ClosestCarParkActivity.class);
		fragment.startActivity(intent);
	}

}

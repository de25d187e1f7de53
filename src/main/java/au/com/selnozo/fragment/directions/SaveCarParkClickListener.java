/*
 * Opens SaveCarParkActivity using the application context. When the fragment resumes afterwards,
 * ParkingFragment.onResume refreshes the saved car park box.
 */
package au.com.selnozo.fragment.directions;

import android.content.Intent;
import android.view.View;

import au.com.selnozo.activity.SaveCarParkActivity;

class SaveCarParkClickListener implements View.OnClickListener {
    final ParkingFragment fragment;

    SaveCarParkClickListener(ParkingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity().getApplicationContext(), SaveCarParkActivity.class);
        fragment.startActivity(intent);
    }
}

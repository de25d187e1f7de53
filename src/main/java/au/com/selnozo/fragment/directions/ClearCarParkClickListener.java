/*
 * Asks the user to confirm before the saved car park location is cleared. The OK button goes to
 * ConfirmClearListener, which clears and refreshes, and Cancel goes to CancelClearListener, which
 * only logs.
 */
package au.com.selnozo.fragment.directions;

import android.app.AlertDialog;
import android.view.View;

import com.colonial.cfsgam.myerbrisbane.R;

class ClearCarParkClickListener implements View.OnClickListener {
    /**
     * Both dialog listeners reach the owning ParkingFragment through this field, to use its
     * preferencesStore and updateSavedCarPark.
     */
    final ParkingFragment fragment;

    ClearCarParkClickListener(ParkingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Confirm clear
        new AlertDialog.Builder(fragment.getActivity())
                .setTitle(R.string.clear_carpark_title)
                .setMessage(R.string.clear_carpark)
                .setPositiveButton(R.string.ok,
                        new ConfirmClearListener(this))
                .setNegativeButton(R.string.cancel,
                        new CancelClearListener(this))
                .show();
    }
}

package au.com.selnozo.fragment.directions;

import android.content.DialogInterface;

import c.a.a_2;

/**
 * Negative button: only logs, and leaves the saved spot untouched.
 */
class CancelClearListener implements DialogInterface.OnClickListener {
    final ClearCarParkClickListener clearListener;

    CancelClearListener(ClearCarParkClickListener clearListener) {
        this.clearListener = clearListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int where) {
        // Ignore
        a_2.a("User is not clearing saved car park location");
    }
}

/*
 * Handles the negative button of the dialog that ClearCarParkClickListener shows. It only logs, so
 * the stored car park location stays exactly as it was.
 */
package au.com.selnozo.fragment.directions;

import android.content.DialogInterface;

import util.logging.Logger;

class CancelClearListener implements DialogInterface.OnClickListener {
    final ClearCarParkClickListener clearListener;

    CancelClearListener(ClearCarParkClickListener clearListener) {
        this.clearListener = clearListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Ignore
        Logger.debug("User is not clearing saved car park location");
    }
}

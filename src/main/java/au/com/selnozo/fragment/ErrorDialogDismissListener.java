/*
 * Handles the OK button of the centre request error dialog; a tap only writes a debug log, and the
 * dialog itself closes through the platform's normal button handling.
 */
package au.com.selnozo.fragment;

import android.content.DialogInterface;

import util.logging.Logger;

class ErrorDialogDismissListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Logger.debug("Dismissed error dialog");
    }

    final CentreRequestListener owner;

    ErrorDialogDismissListener(final CentreRequestListener owner) {
        this.owner = owner;
    }
}

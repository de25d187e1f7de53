package au.com.selnozo.fragment;

import android.content.DialogInterface;

import c.a.a_2;

/**
 * Positive button handler for the fetch error dialog.
 */
class ErrorDialogDismissListener implements DialogInterface.OnClickListener {

    /**
     * Only logs; the AlertDialog closes itself when the button is pressed.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        a_2.a("Dismissed error dialog");
    }

    final CentreRequestListener owner;

    ErrorDialogDismissListener(final CentreRequestListener owner) {
        this.owner = owner;
    }
}

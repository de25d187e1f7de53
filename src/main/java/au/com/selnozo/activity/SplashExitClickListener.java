/*
 * Finishes the splash screen when the button of the offline dialog, shown when no centre is
 * stored, is pressed.
 */
package au.com.selnozo.activity;

import android.content.DialogInterface;

/**
 * Click handler for splash screen offline mode dialog.
 */
class SplashExitClickListener implements DialogInterface.OnClickListener {

    final SplashActivity activity;

    SplashExitClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}

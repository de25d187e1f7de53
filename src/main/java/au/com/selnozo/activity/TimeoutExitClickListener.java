package au.com.selnozo.activity;

import android.content.DialogInterface;

/**
 * Click handler closing the app from the network timeout dialog shown on the first time load.
 */
class TimeoutExitClickListener implements DialogInterface.OnClickListener {

    final SplashCentreRequestListener listener;

    TimeoutExitClickListener(SplashCentreRequestListener listener) {
        this.listener = listener;
    }

    /**
     * Any button finishes the splash activity reached through the listener.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.activity.finish();
    }
}

package au.com.selnozo.activity.helpers;

import android.os.Build;
import android.view.View;

/**
 * Mirrors system UI visibility changes onto the owner's state and its listener.
 */
class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final HoneycombSystemUiHelper owner;

    SystemUiVisibilityListener(HoneycombSystemUiHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // Any bit shared with hideMask counts as hidden.
        if ((owner.hideMask & visibility) != 0) {
            // The system UI is hidden, so hide the action bar too
            if (Build.VERSION.SDK_INT < 16) {
                // Before API 16, the action bar and the window flag are switched here by hand.
                owner.compatActivity.getSupportActionBar().hide();
                owner.compatActivity.getWindow().setFlags(1024, 1024);
            }
            // The listener is told before systemUiVisible is updated.
            owner.visibilityListener.onVisibilityChanged(false);
            owner.systemUiVisible = false;
        } else {
            // The system UI is shown, so show the action bar too
            owner.decorView.setSystemUiVisibility(owner.hiddenFlags);
            if (Build.VERSION.SDK_INT < 16) {
                owner.compatActivity.getSupportActionBar().show();
                owner.compatActivity.getWindow().setFlags(0, 1024);
            }
            owner.visibilityListener.onVisibilityChanged(true);
            owner.systemUiVisible = true;
        }
    }
}

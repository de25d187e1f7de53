/*
 * Reacts to system UI visibility changes for the Honeycomb helper and keeps the action bar, window
 * flags and the helper's listener in step with the reported state.
 */
package au.com.selnozo.activity.helpers;

import android.os.Build;
import android.view.View;
import android.view.WindowManager;

class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final HoneycombSystemUiHelper owner;

    SystemUiVisibilityListener(HoneycombSystemUiHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // Any overlap with hideMask counts as hidden. For example, when bit 4 is set, hideMask
        // holds both low profile and hide navigation, so a change that reports only low profile is
        // still treated as hidden.
        if ((owner.hideMask & visibility) != 0) {
            // The system UI is hidden, so hide the action bar too
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                owner.compatActivity.getSupportActionBar().hide();
                owner.compatActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            owner.visibilityListener.onVisibilityChanged(false);
            owner.systemUiVisible = false;
        } else {
            // The system UI is shown, so show the action bar too
            owner.decorView.setSystemUiVisibility(owner.showFlags);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                owner.compatActivity.getSupportActionBar().show();
                owner.compatActivity.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            owner.visibilityListener.onVisibilityChanged(true);
            owner.systemUiVisible = true;
        }
    }
}

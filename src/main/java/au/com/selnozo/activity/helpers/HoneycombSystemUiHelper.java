package au.com.selnozo.activity.helpers;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
@SuppressLint("InlinedApi")
public class HoneycombSystemUiHelper extends LegacySystemUiHelper {
    private int fullscreenFlags;
    int showFlags;
    int hideMask;
    private View.OnSystemUiVisibilityChangeListener uiVisibilityListener;
    boolean systemUiVisible;

    protected HoneycombSystemUiHelper(Activity activity, View decorView, int flags) {
        super(activity, decorView, flags);
        this.systemUiVisible = true;
        this.uiVisibilityListener = new SystemUiVisibilityListener(this);
        this.showFlags = View.SYSTEM_UI_FLAG_VISIBLE;
        this.fullscreenFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE;
        this.hideMask = View.SYSTEM_UI_FLAG_LOW_PROFILE;
        // Bit value 2 adds bits to both the shown and the fullscreen flags.
        if((this.flags & 2) != 0) {
            this.showFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            this.fullscreenFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }

        // Mask 6 tests bit values 2 and 4, so bit 2 alone also reaches here. hideMask gains the hide-navigation flag,
        // which the listener checks to treat the UI as hidden.
        if((this.flags & 6) != 0) {
            this.showFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            this.fullscreenFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            this.hideMask |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }

    }

    @Override
    public void setup() {
        // setup only registers the listener. Without this call, visibility changes are never
        // tracked.
        this.decorView.setOnSystemUiVisibilityChangeListener(this.uiVisibilityListener);
    }

    @Override
    public void hide() {
        // hide applies only fullscreenFlags. The listener reapplies showFlags when the UI
        // reappears.
        this.decorView.setSystemUiVisibility(this.fullscreenFlags);
    }

    @Override
    public void show() {
        // Back to showFlags, the same flags the listener applies when the UI reappears.
        this.decorView.setSystemUiVisibility(this.showFlags);
    }
}

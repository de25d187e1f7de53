package au.com.selnozo.activity.helpers;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.view.View;

@TargetApi(value=11)
@SuppressLint(value={"InlinedApi"})
public class HoneycombSystemUiHelper extends LegacySystemUiHelper {
    private int fullscreenFlags;
    int hiddenFlags;
    int hideMask;
    private View.OnSystemUiVisibilityChangeListener uiVisibilityListener;
    boolean systemUiVisible;

    protected HoneycombSystemUiHelper(Activity activity, View decorView, int flags) {
        super(activity, decorView, flags);
        this.systemUiVisible = true;
        this.uiVisibilityListener = new SystemUiVisibilityListener(this);
        this.hiddenFlags = 0;
        this.fullscreenFlags = 1;
        this.hideMask = 1;
        // Bit value 2 adds bits to both the hidden and the fullscreen masks.
        if((this.flags & 2) != 0) {
            this.hiddenFlags |= 1024;
            this.fullscreenFlags |= 1028;
        }

        // Mask 6 tests bit values 2 and 4, so bit 2 alone also reaches here. hideMask gains bit 2,
        // which the listener checks to treat the UI as hidden.
        if((this.flags & 6) != 0) {
            this.hiddenFlags |= 0x200;
            this.fullscreenFlags |= 0x202;
            this.hideMask |= 2;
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
        // hide applies only fullscreenFlags. The listener reapplies hiddenFlags when the UI
        // reappears.
        this.decorView.setSystemUiVisibility(this.fullscreenFlags);
    }

    @Override
    public void show() {
        // Back to hiddenFlags, the same flags the listener applies when the UI reappears.
        this.decorView.setSystemUiVisibility(this.hiddenFlags);
    }
}

/*
 * Controls full screen mode through window flags alone, and SystemUiHelper.create uses it below
 * Honeycomb; flag bits 1 and 2 decide what setup and hide change.
 */
package au.com.selnozo.activity.helpers;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

public class LegacySystemUiHelper extends SystemUiHelper {
    private boolean visible;

    protected LegacySystemUiHelper(Activity activity, View decorView, int flags) {
        super(activity, decorView, flags);
        this.visible = true;
    }

    @Override
    public void setup() {
        // Unless bit 1 is set, the window is laid out across the whole screen and may extend past
        // it.
        if((this.flags & 1) == 0) {
            this.compatActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    public void hide() {
        // Only bit 2 turns on the window fullscreen flag, but the listener is told the UI is
        // hidden in every case.
        if((this.flags & 2) != 0) {
            this.compatActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        this.visibilityListener.onVisibilityChanged(false);
        this.visible = false;
    }

    @Override
    public void show() {
        // Clears the window flag that hide sets for bit value 2, and tells the listener.
        if((this.flags & 2) != 0) {
            this.compatActivity.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        this.visibilityListener.onVisibilityChanged(true);
        this.visible = true;
    }
}

/*
 * Base for the full screen helpers: create picks the Honeycomb helper on API 11 and above and the
 * window-flag helper below that, and callers then use setup, hide and show. The subclasses share
 * the activity, decor view, option flags and listener kept here.
 */
package au.com.selnozo.activity.helpers;

import android.app.Activity;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public abstract class SystemUiHelper {
    private static VisibilityListener noOpListener = new NoOpVisibilityListener();
    protected VisibilityListener visibilityListener;
    protected AppCompatActivity compatActivity;
    protected View decorView;
    protected int flags;

    protected SystemUiHelper(Activity activity, View decorView, int flags) {
        // Starting with the shared no-op listener lets subclasses call visibilityListener without
        // a null check.
        this.visibilityListener = SystemUiHelper.noOpListener;
        // The activity passed in must be an AppCompatActivity, or this cast throws
        // ClassCastException.
        this.compatActivity = (AppCompatActivity) activity;
        this.decorView = decorView;
        this.flags = flags;
    }

    public static SystemUiHelper create(Activity activity, View decorView, int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return new HoneycombSystemUiHelper(activity, decorView, flags);
        }
        return new LegacySystemUiHelper(activity, decorView, flags);
    }

    public abstract void setup();

    public abstract void hide();

    public abstract void show();
}

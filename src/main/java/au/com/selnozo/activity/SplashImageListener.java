/*
 * Handles the splash screen image download: the base listener sees the result first, then the
 * bitmap is scaled and set as the splash activity's content view background.
 */
package au.com.selnozo.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import au.com.selnozo.network.BaseImageRequestListener;
import au.com.selnozo.util.ImageType;
import au.com.selnozo.util.Util;

import util.logging.Logger;

/**
 * Internal class for the splash screen image retrieval
 */
class SplashImageListener extends BaseImageRequestListener {
    final SplashActivity activity;

    public SplashImageListener(SplashActivity activity, String imageUrl, ImageType imageType, Context context) {
        super(imageUrl, imageType, context);

        this.activity = activity;
    }

    @Override
    public void onRequestSuccess(Bitmap bitmap) {
        super.onRequestSuccess(bitmap);

        Logger.debug("Splash image returned");

        // Only set the background while the content view exists
        if (activity.contentView != null) {
            // Scaling happens only inside the null check, so no work is done once the activity's
            // content view is null.
            bitmap = Util.getScaledBitmap(bitmap);
            BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
            activity.contentView.setBackgroundDrawable(drawable);
        }
    }
}

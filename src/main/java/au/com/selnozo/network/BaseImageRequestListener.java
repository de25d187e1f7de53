/*
 * The base RequestListener for image loads. Both outcomes are logged with the image type and URL,
 * and failures are also sent to analytics as errors. StoreLogoImageListener overrides
 * onRequestSuccess to show the bitmap.
 */
package au.com.selnozo.network;

import android.content.Context;
import android.graphics.Bitmap;

import au.com.selnozo.util.ImageType;
import au.com.selnozo.util.analytics.GoogleAnalytics;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import util.logging.Logger;

/**
 * Logs how an image request ended; a failure also goes to analytics.
 */
public class BaseImageRequestListener implements RequestListener<Bitmap> {

    private final String url;
    private final ImageType type;
    private final Context context;

    public BaseImageRequestListener(String url, ImageType type, Context context) {
        this.url = url;
        this.type = type;
        this.context = context;
    }

    @Override
    public void onRequestFailure(SpiceException spiceException) {
        String message = "Couldn't load " + type + " image " + url + ". " + spiceException.getMessage();
        Logger.error(message);
        // A new GoogleAnalytics is built from the context's resources for each failure. getClass()
        // gives the runtime class, so the report names the subclass in use.
        new GoogleAnalytics(context.getResources()).logError(message, getClass().toString(), "onRequestFailure()");
    }

    @Override
    public void onRequestSuccess(Bitmap bitmap) {
        Logger.debug("Loaded " + type + " image " + url);
    }
}

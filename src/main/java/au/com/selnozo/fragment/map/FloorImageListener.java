package au.com.selnozo.fragment.map;

import android.content.Context;
import android.graphics.Bitmap;

import au.com.selnozo.network.BaseImageRequestListener;
import au.com.selnozo.util.ImageType;
import au.com.selnozo.util.Util;

import util.logging.Logger;

class FloorImageListener extends BaseImageRequestListener {

    final BaseCentreMapFragment fragment;

    public FloorImageListener(BaseCentreMapFragment fragment, String url, ImageType type, Context context) {
        super(url, type, context);
        this.fragment = fragment;
    }

    //-- BaseImageRequestlistener overrides --------------------------------------------

    @Override
    public void onRequestSuccess(Bitmap picture) {
        // The overlay is added only when fragment.n() holds at response time.
        if (fragment.n()) {
            Logger.debug("Setting ground overlay for current floor " + fragment.currentLevel.getName());
            // Scale the bitmap before use
            Bitmap scaledMap = Util.getScaledBitmap(picture);
            // Uses currentLevel at response time, so a level change during loading puts this image
            // on the new level.
            fragment.map.a(fragment.createGroundOverlayOptions(scaledMap, fragment.currentLevel));
        }
    }
}

package au.com.selnozo.fragment.map;

import android.content.Context;
import android.graphics.Bitmap;

import au.com.selnozo.model.Level;
import au.com.selnozo.network.BaseImageRequestListener;
import au.com.selnozo.util.ImageType;
import au.com.selnozo.util.Util;

import util.logging.Logger;

class FloorImageListener extends BaseImageRequestListener {

    final BaseCentreMapFragment fragment;
    final Level level;

    public FloorImageListener(BaseCentreMapFragment fragment, Level level, ImageType type, Context context) {
        super(level.getImage(), type, context);
        this.fragment = fragment;
        this.level = level;
    }

    //-- BaseImageRequestlistener overrides --------------------------------------------

    @Override
    public void onRequestSuccess(Bitmap picture) {
        // The overlay is added only while the fragment is added and still shows the level this
        // image was requested for; an image that arrives after a level change is dropped.
        if (fragment.isAdded() && level == fragment.currentLevel) {
            Logger.debug("Setting ground overlay for floor " + level.getName());
            // Scale the bitmap before use
            Bitmap scaledMap = Util.getScaledBitmap(picture);
            fragment.map.addGroundOverlay(fragment.createGroundOverlayOptions(scaledMap, level));
        }
    }
}

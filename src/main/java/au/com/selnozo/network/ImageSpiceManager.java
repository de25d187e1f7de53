package au.com.selnozo.network;

import com.octo.android.robospice.spicelist.simple.BitmapSpiceManager;

/**
 * The spice manager for images, on the bitmap service.
 */
public class ImageSpiceManager extends BitmapSpiceManager {
}

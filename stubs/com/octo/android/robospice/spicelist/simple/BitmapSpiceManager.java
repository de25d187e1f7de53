/*
 * Stand-in for RoboSpice spicelist's BitmapSpiceManager (spicelist is not served): a SpiceManager
 * bound to the bitmap service.
 */
package com.octo.android.robospice.spicelist.simple;

import com.octo.android.robospice.SpiceManager;

public class BitmapSpiceManager extends SpiceManager {

    public BitmapSpiceManager() {
        super(BitmapSpiceService.class);
    }
}

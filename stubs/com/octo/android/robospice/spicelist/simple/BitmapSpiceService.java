/*
 * Stand-in for RoboSpice spicelist's BitmapSpiceService (spicelist is not served): a SpiceService
 * that caches bitmaps in files, named from their keys (image URLs) through the key sanitizer.
 */
package com.octo.android.robospice.spicelist.simple;

import android.app.Application;

import com.octo.android.robospice.SpiceService;
import com.octo.android.robospice.persistence.CacheManager;
import com.octo.android.robospice.persistence.binary.InFileBitmapObjectPersister;
import com.octo.android.robospice.persistence.exception.CacheCreationException;
import com.octo.android.robospice.persistence.keysanitation.DefaultKeySanitizer;

public class BitmapSpiceService extends SpiceService {

    @Override
    public CacheManager createCacheManager(Application application) throws CacheCreationException {
        CacheManager cacheManager = new CacheManager();
        InFileBitmapObjectPersister persister = new InFileBitmapObjectPersister(application);
        persister.setKeySanitizer(new DefaultKeySanitizer());
        cacheManager.addPersister(persister);
        return cacheManager;
    }
}

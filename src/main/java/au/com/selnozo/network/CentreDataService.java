/*
 * A spice service whose cache lives only in memory, with a separate LRU store for each result
 * type, so cached results don't outlive the process.
 */
package au.com.selnozo.network;

import android.app.Application;

import au.com.selnozo.model.Centre;
import au.com.selnozo.model.PointsCollection;

import com.octo.android.robospice.SpiceService;
import com.octo.android.robospice.persistence.CacheManager;
import com.octo.android.robospice.persistence.memory.CacheItem;
import com.octo.android.robospice.persistence.memory.LruCache;
import com.octo.android.robospice.persistence.memory.LruCacheObjectPersister;

/**
 * Runs the centre data requests, keeping their results in memory.
 */
public class CentreDataService extends SpiceService {

    @Override
    public CacheManager createCacheManager(Application application) {
        CacheManager cacheManager = new CacheManager();
        // Capacity 1, so only one Centre entry is held; caching one under another key evicts the
        // older entry.
        cacheManager.addPersister(new LruCacheObjectPersister<>(Centre.class, new LruCache<Object, CacheItem<Centre>>(1)));
        // Up to 20 PointsCollection entries are kept; after that the least recently used one is
        // dropped.
        cacheManager.addPersister(new LruCacheObjectPersister<>(PointsCollection.class,
                new LruCache<Object, CacheItem<PointsCollection>>(20)));
        return cacheManager;
    }
}

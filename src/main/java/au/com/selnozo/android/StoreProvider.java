/*
 * A read-only content provider that returns all stored stores as a cursor from the store DAO.
 * Delete and update report zero rows, and insert and getType return null.
 */
package au.com.selnozo.android;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import au.com.selnozo.database.StoreDao;

import util.logging.Logger;

/**
 * Provides the stored Store data as a cursor.
 */
public class StoreProvider extends ContentProvider {
    public static String AUTHORITY = "com.colonial.cfsgam.myerbrisbane.StoreProvider";
    /**
     * Built from AUTHORITY when the class loads, so later changes to the non-final AUTHORITY do
     * not reach these URIs.
     */
    public static final String STORE_URI = "content://" + AUTHORITY + "/store";
    public static final Uri STORE_CONTENT_URI = Uri.parse(STORE_URI);
    private StoreDao storeRepository;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        return 0;
    }

    @Override
    public String getType(Uri uri) {

        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {

        return null;
    }

    @Override
    public boolean onCreate() {
        Logger.debug("Creating store provider");

        storeRepository = new StoreDao(getContext());

        return true;
    }

    /**
     * Fetches the Store data. The query arguments are not used.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Only null is passed to queryStores, so the URI, projection, selection and sort order
        // have no effect on the result.
        return storeRepository.queryStores(null);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        return 0;
    }
}

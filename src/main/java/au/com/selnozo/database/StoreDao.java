/*
 * Stores a centre's retail stores and reads them back. updateStore and updateStores derive each
 * store's id from its content id and unit id. They then either write the store row and its opening
 * hours or, when hasEnded reports the content as over, delete the row, its logo image and its
 * opening hours, all in one transaction on the shared database field. Reads query the store table
 * with STORE_COLUMNS, sorted by name ignoring case, and build each Store through readStore.
 * getStore and getFavouriteStores also attach offers found by store name through an OfferDao.
 */
package au.com.selnozo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.model.Contact;
import au.com.selnozo.model.Content;
import au.com.selnozo.model.Favourable;
import au.com.selnozo.model.Images;
import au.com.selnozo.model.Location;
import au.com.selnozo.model.Store;
import au.com.selnozo.util.ImageType;

import util.logging.Logger;

import java.util.ArrayList;
import java.util.List;

public class StoreDao extends CentreDataStore {

    /**
     * Used only to attach offers, and it matches them by the store's name rather than its id.
     */
    private OfferDao offerDao;

    public StoreDao(Context context) {
        super(context);
        offerDao = new OfferDao(getContext());
    }

    /**
     * Shared projection for every store query. readStore asks for columns by name, so each column
     * it reads must appear in this list.
     */
    private static final String[] STORE_COLUMNS = {"_id", "name", "centre_id",
            "gift_cards", "vip", "store_id", "description", "categories",
            "zoom_level", "favourited", "logo", "phone", "fax",
            "email", "website", "facebook", "twitter",
            "leasing", "pinterest", "youtube", "instagram",
            "content_id", "start_date", "end_date", "last_updated",
            "address", "latitude", "longitude", "level", "unit_id",
            "nearestCarPark"
    };

    /**
     * Maps the row at the cursor's current position without moving the cursor; callers position
     * and advance it. Categories and levels are stored as joined strings and split back with
     * parseStringIds, matching joinStrings in writeStore. Each call also runs a separate
     * opening-hours lookup keyed on the store id, so reading n rows makes n extra queries.
     */
    private Store readStore(Cursor cursor) {
        Store store = new Store();
        store.setStoreID(getString(cursor, "store_id"));
        store.setName(getString(cursor, "name"));
        store.setCentreId(getString(cursor, "centre_id"));
        store.setGiftCards(getString(cursor, "gift_cards"));
        store.setVip(getString(cursor, "vip"));
        store.setDescription(getString(cursor, "description"));
        store.setZoomLevel(getInt(cursor, "zoom_level"));
        final String categories = getString(cursor, "categories");
        store.setFavourited(getBoolean(cursor, "favourited"));
        store.setCategories(parseStringIds(categories));
        Images images = new Images();
        images.setLogo(getString(cursor, "logo"));
        store.setImages(images);
        Content content = new Content();
        content.setId(getString(cursor, "content_id"));
        content.setStartDate(getDate(cursor, "start_date"));
        content.setEndDate(getDate(cursor, "end_date"));
        content.setLastUpdatedDate(getDate(cursor, "last_updated"));
        store.setContent(content);
        Location location = new Location();
        location.setAddress(getString(cursor, "address"));
        location.setLatitude(getDouble(cursor, "latitude"));
        location.setLongitude(getDouble(cursor, "longitude"));
        location.setLevels(parseStringIds(getString(cursor, "level")));
        location.setUnitId(getString(cursor, "unit_id"));
        location.setNearestCarPark(getString(cursor, "nearestCarPark"));
        store.setLocation(location);
        Contact contact = new Contact();
        contact.setPhone(getString(cursor, "phone"));
        contact.setFax(getString(cursor, "fax"));
        contact.setEmail(getString(cursor, "email"));
        contact.setWebsite(getString(cursor, "website"));
        contact.setFacebook(getString(cursor, "facebook"));
        contact.setTwitter(getString(cursor, "twitter"));
        contact.setLeasing(getString(cursor, "leasing"));
        contact.setPinterest(getString(cursor, "pinterest"));
        contact.setYoutube(getString(cursor, "youtube"));
        contact.setInstagram(getString(cursor, "instagram"));
        store.setContact(contact);
        store.setOpeningHours(fetchOpeningHours(store.getStoreID()));
        return store;
    }

    /**
     * Writes one store row keyed on store_id through insertOrUpdate. With keepFavourite true the
     * favourited column is dropped from the values, so the flag already in the table is kept. With
     * false, the incoming object's flag overwrites it. Images, Location, Content and Contact must
     * all be non-null, since each is dereferenced.
     */
    private void writeStore(Store store, boolean keepFavourite) {
        Logger.debug("Doing store insert/udpate");
        ContentValues cv = new ContentValues();

        cv.put("name", store.getName());
        cv.put("centre_id", store.getCentreId());
        cv.put("description", store.getDescription());
        cv.put("gift_cards", store.getGiftCards());
        cv.put("vip", store.getVip());
        cv.put("store_id", store.getStoreID());
        cv.put("categories", joinStrings(store.getCategories()));
        cv.put("zoom_level", store.getZoomLevel());
        cv.put("favourited", boolToInt(store.isFavourited()));
        if (keepFavourite) {
            cv.remove("favourited");
        }
        cv.put("logo", store.getImages().getLogo());
        cv.put("address", store.getLocation().getAddress());
        cv.put("latitude", store.getLocation().getLatitude());
        cv.put("longitude", store.getLocation().getLongitude());
        cv.put("level", joinStrings(store.getLocation().getLevels()));
        cv.put("unit_id", store.getLocation().getUnitId());
        cv.put("nearestCarPark", store.getLocation().getNearestCarPark());
        cv.put("content_id", store.getContent().getId());
        putDate(cv, "start_date", store.getContent().getStartDate());
        putDate(cv, "end_date", store.getContent().getEndDate());
        putDate(cv, "last_updated", store.getContent().getLastUpdatedDate());
        cv.put("phone", store.getContact().getPhone());
        cv.put("fax", store.getContact().getFax());
        cv.put("email", store.getContact().getEmail());
        cv.put("website", store.getContact().getWebsite());
        cv.put("facebook", store.getContact().getFacebook());
        cv.put("twitter", store.getContact().getTwitter());
        cv.put("leasing", store.getContact().getLeasing());
        cv.put("pinterest", store.getContact().getPinterest());
        cv.put("youtube", store.getContact().getYoutube());
        cv.put("instagram", store.getContact().getInstagram());
        insertOrUpdate("store", cv, "store_id = ?", new String[]{store.getStoreID()},
                "Store");
    }

    /**
     * Selects rows whose favourited column equals "1", sorted by name ignoring case. Each result
     * gets its offers attached, so every favourite costs an offer search on top of its
     * opening-hours lookup.
     */
    public List<Favourable> getFavouriteStores() {
        Logger.debug("Getting favourite stores");
        List<Favourable> favourites = new ArrayList<>();
        String[] selectionArgs = new String[]{"1"};
        Logger.debug("Selection args: " + selectionArgs);
        Cursor cursor = getDatabaseHelper().getReadableDatabase().query("store", STORE_COLUMNS,
                "favourited = ?", selectionArgs, null, null, "name COLLATE NOCASE");
        int rawCount = cursor.getCount();
        Logger.debug("Found " + rawCount + " results");

        if (rawCount > 0) {
            try {
                cursor.moveToFirst();
                for (int i = 0; i < rawCount; i++) {
                    Store store = readStore(cursor);
                    store.setOffers(offerDao.searchOffersByRetailer(store.getName()));
                    favourites.add(store);
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }
        } else {
            cursor.close();
        }
        return favourites;
    }

    /**
     * centreId must be non-null, since the log line calls toLowerCase on it. Returns an empty list
     * when no store matches.
     */
    public List<Store> getStoresForCentre(String centreId) {
        Logger.debug("Getting stores for centre " + centreId.toLowerCase());
        List<Store> result = new ArrayList<Store>();

        // Stored ids keep the feed's case, so the match ignores it.
        Cursor cursor = getDatabaseHelper().getReadableDatabase().query("store", STORE_COLUMNS,
                "centre_id = ? COLLATE NOCASE", new String[]{centreId}, null, null, "name COLLATE NOCASE");

        int count = cursor.getCount();
        Logger.debug("Found " + count + " stores");
        if (count > 0) {
            try {
                cursor.moveToFirst();
                for (int i = 0; i < count; i++) {
                    result.add(readStore(cursor));
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }
        } else {
            cursor.close();
        }
        return result;
    }

    /**
     * Single-store write with keepFavourite false, so the passed store's favourite flag is saved
     * as is. Only SQLException is caught and logged. In that case setTransactionSuccessful is
     * never reached, so endTransaction in the finally block rolls the work back. Other exceptions
     * also roll back and then propagate.
     */
    public void updateStore(Store store) {
        if (store != null) {
            Logger.debug("Storing " + store.getName());
            try {
                database = getDatabaseHelper().getWritableDatabase();
                database.beginTransaction();

                // The id is the two parts joined as text: content id "C12" and unit id "U3" give
                // "C12U3", and a null part becomes the text "null". The id is set back on the
                // store so that writeStore and deleteStore both key on it.
                String storeId = store.getContent().getId() + store.getLocation().getUnitId();
                store.setStoreID(storeId);
                boolean removeStore = hasEnded(store.getContent());
                if (!removeStore) {
                    writeStore(store, false);
                    // add child objects
                    Logger.debug("Updating nested objects");
                    storeOpeningHours(storeId, store.getOpeningHours());
                } else {
                    deleteStore(store);
                }
                database.setTransactionSuccessful();
                Logger.debug(store.getName() + " updated in database");
            } catch (SQLException e) {
                Logger.error("Store update failed. " + e);
                analytics.logError("Store update failed. " + e, StoreDao.class.toString(), "updateStore()");
            } finally {
                database.endTransaction();
            }
        }
    }

    /**
     * Batch form of updateStore. All stores share one transaction, so a single SQLException rolls
     * back the whole list. Favourite flags already in the table are kept, and stores must be
     * non-null.
     */
    public void updateStores(List<Store> stores) {
        Logger.debug("Updating stores " + stores);
        try {
            database = getDatabaseHelper().getWritableDatabase();
            database.beginTransaction();
            for (Store store : stores) {
                String storeId = store.getContent().getId() + store.getLocation().getUnitId();
                store.setStoreID(storeId);
                boolean removeStore = hasEnded(store.getContent());
                if (!removeStore) {
                    writeStore(store, true);
                    // add child objects
                    Logger.debug("Updating nested objects");
                    storeOpeningHours(storeId, store.getOpeningHours());
                } else {
                    deleteStore(store);
                }
            }
            database.setTransactionSuccessful();
        } catch (SQLException e) {
            Logger.error("Store update failed. " + e);
            analytics.logError("Store update failed. " + e, StoreDao.class.toString(), "updateStores()");
        } finally {
            database.endTransaction();
        }
    }

    /**
     * @param query a query with wildcard matching
     * @return a Cursor with matching stores
     */
    public Cursor queryStores(String query) {
        // A null query selects every store. Otherwise the trimmed text is wrapped in % for a
        // substring LIKE match, so " cafe " becomes "%cafe%". Percent and underscore typed by the
        // user still act as wildcards. The caller owns the returned cursor and must close it.
        Logger.debug("Getting cursor. query: " + query);
        String selection = null;
        String[] selectionArgs = null;
        if (query != null) {
            selection = "name LIKE ?";
            selectionArgs = new String[]{"%" + query.trim() + "%"};
        }
        Logger.debug("Selection args: " + selectionArgs);
        return getDatabaseHelper().getReadableDatabase().query("store", STORE_COLUMNS, selection,
                selectionArgs, null, null, "name COLLATE NOCASE");
    }

    /**
     * Deletes store, its logo image and OpeningHours by storeId.
     *
     * @param store Store
     */
    public void deleteStore(Store store) {
        // The application context must be a CentreApplication or the cast fails, and the store's
        // images must be non-null. Deletion runs logo image, then opening hours, then the store
        // row. The store id must already be set, as updateStore and updateStores do.
        String storeId = store.getStoreID();
        Logger.debug("Deleting store " + storeId);
        ((CentreApplication) getContext()).getDataStore().deleteImage(store.getImages().getLogo(), ImageType.RETAILER);
        String[] selectionArgs = new String[]{storeId};
        deleteOpeningHours(storeId);
        getDatabaseHelper().getWritableDatabase().delete("store", "store_id = ?", selectionArgs);
    }

    /**
     * @param storeId id for {@link Store} to fetch
     * @return the Store with that id, or null if there is none
     */
    public Store getStore(String storeId) {
        // If several rows share the id, the first one by name is returned, and offers are attached
        // as in getFavouriteStores.
        Logger.debug("Fetching store " + storeId);
        Store store = null;
        String[] selectionArgs = new String[]{storeId};
        Logger.debug("Selection args: " + selectionArgs);
        Cursor cursor = getDatabaseHelper().getReadableDatabase().query("store", STORE_COLUMNS,
                "store_id= ?", selectionArgs, null, null, "name COLLATE NOCASE");
        int count = cursor.getCount();
        Logger.debug("Found " + count + " results");
        if (count > 0) {
            try {
                cursor.moveToFirst();
                store = readStore(cursor);
                store.setOffers(offerDao.searchOffersByRetailer(store.getName()));
            } finally {
                cursor.close();
            }
        } else {
            cursor.close();
        }
        return store;
    }

    /**
     * @param query a query with wildcard matching
     * @return a list of stores matching
     */
    public List<Store> searchStores(String query) {
        // Reads every row of the queryStores cursor and then closes it. Unlike getStore, it
        // attaches no offers.
        Logger.debug("Searching stores matching " + query);
        List<Store> stores = new ArrayList<Store>();
        Cursor cursor = queryStores(query);
        int count = cursor.getCount();
        Logger.debug("Found " + count + " suggestions");
        if (count > 0) {
            try {
                cursor.moveToFirst();
                for (int i = 0; i < count; i++) {
                    stores.add(readStore(cursor));
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }
        } else {
            cursor.close();
        }
        return stores;
    }

}

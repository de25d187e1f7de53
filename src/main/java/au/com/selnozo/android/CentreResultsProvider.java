package au.com.selnozo.android;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;

import au.com.selnozo.database.AmenityDao;
import au.com.selnozo.database.NewsEventDao;
import au.com.selnozo.database.OfferDao;
import au.com.selnozo.database.PreferencesDao;
import au.com.selnozo.database.StoreDao;
import au.com.selnozo.model.Amenity;
import au.com.selnozo.model.NewsEvent;
import au.com.selnozo.model.Offer;
import au.com.selnozo.model.Preferences;
import au.com.selnozo.model.Store;
import au.com.selnozo.util.AmenityType;
import au.com.selnozo.util.NewsEventType;
import au.com.selnozo.util.Util;

import util.logging.Logger;

import com.colonial.cfsgam.myerbrisbane.R;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Provides search suggestions from this Centre App.
 * <p/>
 * This provider looks at the requested query pattern and checks for matches with Stores,
 * Amenities, the saved car, Offers and News/Events.
 */
public class CentreResultsProvider extends ContentProvider {
    /**
     * Not final. STORE_URI takes its value once at class initialisation, so later changes do not
     * reach it.
     */
    public static String AUTHORITY = "com.colonial.cfsgam.myerbrisbane.CentreResultsProvider";
    public static final String STORE_URI = "content://" + AUTHORITY + "/store";

    private StoreDao storeRepository;
    private PreferencesDao preferencesRepository;
    private OfferDao offerRepository;
    private NewsEventDao newsRepository;
    private AmenityDao amenityRepository;

    /**
     * Read-only provider: delete, insert and update change nothing.
     */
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
        Logger.debug("Creating CentreResultsProvider");
        storeRepository = new StoreDao(getContext());
        preferencesRepository = new PreferencesDao(getContext());
        offerRepository = new OfferDao(getContext());
        newsRepository = new NewsEventDao(getContext());
        amenityRepository = new AmenityDao(getContext());

        return true;
    }

    /**
     * Searches for all objects matching the last path segment of the URI.
     *
     * @param objectUri     The URI, whose last path segment is the search pattern
     * @param projection    not used
     * @param selection     not used
     * @param selectionArgs not used
     * @param sortOrder     not used
     */
    @Override
    public Cursor query(Uri objectUri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Lowercased with a fixed locale, so matching does not depend on the device locale.
        String query = objectUri.getLastPathSegment().toLowerCase(Locale.ENGLISH);

        Logger.debug("Searching for all objects matching " + query);

        return search(query);
    }

    /**
     * Performs searches against the entire dataset of Stores, Amenities, Offers and News/Events
     */
    public Cursor search(String pattern) {
        // Every row below adds values in this column order: id, display text, intent data, extra
        // data. The last column tags the kind of row: STORE, AMENITY, MY_CAR, OFFER, NEWS or
        // EVENT.
        String[] columns = new String[]{BaseColumns._ID, SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_INTENT_DATA, SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA};

        Logger.debug("Searching stores matching " + pattern);
        List<Store> stores = storeRepository.searchStores(pattern);

        // Row ids run from 0 upward across all result kinds, so no two rows share an id.
        int counter = 0;

        MatrixCursor cursor = new MatrixCursor(columns);

        Logger.debug("Building stores cursor");
        for (Store s : stores) {
            Logger.debug("New row: " + counter + ", " + s.getName() + ", " + s.getStoreID() + ", STORE");
            cursor.newRow().add(counter).add(s.getName()).add(s.getStoreID()).add("STORE");
            counter++;
        }

        Logger.debug("Building amenities cursor");

        // Tracks amenity types already emitted; only the keys are used.
        Map<String, Boolean> processedTypes = new HashMap<>();
        // Amenities are looked up by type using the same pattern.
        List<Amenity> amenities = amenityRepository.getAmenitiesByType(pattern);

        // Return one row per amenity type
        for (Amenity a : amenities) {
            String amenityType = a.getType();

            if (amenityType.equalsIgnoreCase(AmenityType.CARPARK_ENTRANCE.getType()))
                // Car park entrances are not returned
                continue;

            // If we've already seen this amenity type in our query, then skip it
            if (processedTypes.containsKey(amenityType))
                continue;

            processedTypes.put(amenityType, true);

            Logger.debug("New row: " + counter + ", " + amenityType + ", " + amenityType + ", AMENITY");
            // Resolve the display name of the amenity type
            String amenityName = AmenityType.getAmenityType(amenityType).getName();

            // For amenities the raw type is the intent data (SearchActivity looks amenities up by
            // it), whereas store rows pass the store id.
            cursor.newRow().add(counter).add(amenityName).add(amenityType).add("AMENITY");
            counter++;
        }

        // If the user has a car park saved, they can also search for it via the car
        Preferences prefs = preferencesRepository.loadPreferences();
        String myCarName = getContext().getResources().getString(R.string.my_car);

        // If the saved car park location is expired, then we shouldn't return anything
        if (prefs.getCarParkName() != null && !Util.isSavedCarParkLocationExpired(prefs.getCarParkSaveDate())) {
            // Matches when the pattern is a substring of the lowercased text. For example, if the
            // text were "My Car", the pattern "car" would match.
            if (myCarName.toLowerCase().contains(pattern)) {
                cursor.newRow().add(counter).add(myCarName).add(myCarName).add("MY_CAR");
                counter++;
            }
        }

        // Offers are matched by headline
        List<Offer> offers = offerRepository.searchOffersByHeadline(pattern);

        for (Offer o : offers) {
            Logger.debug("New row: " + counter + ", " + o.getHeadline() + ", OFFER");
            // Offer and news rows carry their content id as intent data.
            cursor.newRow().add(counter).add(o.getHeadline()).add(o.getContent().getId()).add("OFFER");
            counter++;
        }

        List<NewsEvent> newsEvents = newsRepository.searchNewsEvents(pattern, null);

        for (NewsEvent ne : newsEvents) {
            Logger.debug("New row: " + counter + ", " + ne.getHeadline() + ", " + (ne.getType().equals(NewsEventType.NEWS) ? "NEWS" : "EVENT"));
            // Any type other than NEWS is labelled EVENT.
            cursor.newRow().add(counter).add(ne.getHeadline()).add(ne.getContent().getId()).add(ne.getType().equals(NewsEventType.NEWS) ? "NEWS" : "EVENT");
            counter++;
        }

        // When nothing matches, the cursor is returned with no rows.
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        return 0;
    }
}

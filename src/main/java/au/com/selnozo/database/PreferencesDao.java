/*
 * Reads and writes the user's preferences in the "preferences" table. loadPreferences maps the
 * first row's columns onto a Preferences object. storePreferences turns a Preferences object back
 * into ContentValues and passes them to insertOrUpdate from CentreDataStore with no where clause.
 * Booleans go out through boolToInt and come back through getBoolean, and dates are written as
 * epoch milliseconds from getTime().
 */
package au.com.selnozo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import au.com.selnozo.model.Preferences;

import util.logging.Logger;

public class PreferencesDao extends CentreDataStore {

    public PreferencesDao(Context context) {
        super(context);
    }

    /**
     * Only the first row is read, so any extra rows are ignored. With an empty table the result is
     * null, and callers must handle that.
     */
    public Preferences loadPreferences() {
        Logger.debug("Fetching preferences");
        Preferences prefs = null;
        String[] columns = new String[]{
                "use_elevators",
                "use_escalators",
                "use_stairs",
                "use_travelators",
                "last_updated",
                "car_park",
                "car_park_level",
                "car_park_lat",
                "car_park_long",
                "car_park_saveddate",
                "orientate_map"};
        // No selection or sort order is given, so when several rows exist, the database decides
        // which one comes first.
        Cursor cursor = getDatabaseHelper().getReadableDatabase().query("preferences", columns, null,
                null, null,
                null, null);
        int count = cursor.getCount();
        Logger.debug("Query for Preferences returned " + count + " results");
        if (count > 0) {
            try {
                cursor.moveToFirst();
                prefs = new Preferences();
                prefs.setElevatorsEnabled(getBoolean(cursor, "use_elevators"));
                prefs.setEscalatorsEnabled(getBoolean(cursor, "use_escalators"));
                prefs.setStairsEnabled(getBoolean(cursor, "use_stairs"));
                prefs.setTravelatorsEnabled(getBoolean(cursor, "use_travelators"));
                prefs.setLastUpdated(getDate(cursor, "last_updated"));
                prefs.setCarParkName(getString(cursor, "car_park"));
                prefs.setCarParkLevel(getString(cursor, "car_park_level"));
                prefs.setCarParkLat(getDouble(cursor, "car_park_lat"));
                prefs.setGetCarParkLng(getDouble(cursor, "car_park_long"));
                prefs.setCarParkSaveDate(getDate(cursor, "car_park_saveddate"));
                prefs.setOrientateMap(getBoolean(cursor, "orientate_map"));
                Logger.debug("Preferences: " + prefs);
            } finally {
                cursor.close();
            }
        } else {
            // The cursor is closed on both branches, and the try/finally also closes it if reading
            // a column throws.
            cursor.close();
        }
        return prefs;
    }

    public void storePreferences(Preferences prefs) {
        Logger.debug("Storing preferences");
        // A null argument does nothing and writes nothing.
        if (prefs != null) {
            ContentValues cv = new ContentValues();
            cv.put("use_elevators", boolToInt(prefs.isElevatorsEnabled()));
            cv.put("use_escalators", boolToInt(prefs.isEscalatorsEnabled()));
            cv.put("use_travelators", boolToInt(prefs.isTravelatorsEnabled()));
            cv.put("use_stairs", boolToInt(prefs.isStairsEnabled()));

            cv.put("orientate_map", boolToInt(prefs.isOrientateMap()));

            cv.put("car_park", prefs.getCarParkName());
            cv.put("car_park_level", prefs.getCarParkLevel());
            cv.put("car_park_lat", prefs.getCarParkLat());
            cv.put("car_park_long", prefs.getGetCarParkLng());
            if (prefs.getCarParkSaveDate() == null) {
                // An explicit null clears a saved car park date rather than keeping the old one.
                // The Long cast selects a single put overload, since a bare null matches several.
                cv.put("car_park_saveddate", (Long) null);
            } else {
                cv.put("car_park_saveddate", prefs.getCarParkSaveDate().getTime());
            }
            // last_updated is left out of the values when null, so a null here never writes a null
            // to that column.
            if (prefs.getLastUpdated() != null) {
                cv.put("last_updated", prefs.getLastUpdated().getTime());
            }
            insertOrUpdate("preferences", cv, null, null, "Preferences");
        }
    }
}

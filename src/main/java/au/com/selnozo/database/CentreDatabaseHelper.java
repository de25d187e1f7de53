/*
 * Owns the one SQLiteOpenHelper for Centre.db at schema version 6. It creates every table on a
 * fresh install and migrates older files step by step on upgrade. The private constructor asks for
 * a writable database straight away, so creation or upgrade runs when getInstance first builds the
 * helper rather than on a later query. A file older than version 5 first loses its stores and
 * their related rows and gains new columns. A file older than 6 then has every table but
 * preferences dropped and a set of them recreated. Both upgrade steps move the preferences
 * last_updated timestamp ten years into the past.
 */
package au.com.selnozo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import util.logging.Logger;

import java.util.Calendar;

public class CentreDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Shared for the whole process and set only once by getInstance, so the context passed in
     * later calls is ignored.
     */
    private static CentreDatabaseHelper instance = null;
    private Context context;
    /**
     * Holds the writable database opened in the constructor. If onCreate runs during that open, it
     * fills this field first, because the constructor's assignment has not happened yet.
     */
    private SQLiteDatabase database;

    private CentreDatabaseHelper(Context context) {

        // SQLiteOpenHelper compares this version with the one stored in the file. A missing file
        // triggers onCreate, and a stored version below 6 triggers onUpgrade with that version as
        // oldVersion.
        super(context, "Centre.db", null, 6);
        this.context = context;
        Logger.debug("Constructing database Centre.db v6");
        // Opening here makes onCreate or onUpgrade run inside the first getInstance call, on
        // whichever thread makes it.
        database = this.getWritableDatabase();
    }

    /**
     * Returns the single shared helper, built on the application context when one is available.
     */
    public static CentreDatabaseHelper getInstance(Context context) {
        // With no instance yet, a null context returns null. Once the helper is built, it is
        // returned whatever context is passed.
        if (instance == null &&
                context != null) {
            // The passed context is used only when it has no application context. Otherwise the
            // application context keeps the long-lived singleton from holding a shorter-lived
            // context such as an Activity.
            if (context.getApplicationContext() == null) {
                instance = new CentreDatabaseHelper(context);
            } else {
                instance = new CentreDatabaseHelper(context.getApplicationContext());
            }
        }
        return instance;
    }

    /**
     * Runs only when Centre.db does not exist and builds the version-6 schema directly, so
     * onUpgrade does not run for a fresh install. Every table has an INTEGER PRIMARY KEY _id, and
     * child tables such as opening_hours and level point to their owner through the text column
     * relation_id. recreateTables repeats many of these statements, so both must change together.
     */
    public void onCreate(SQLiteDatabase db) {
        Logger.info("Initialising schema for Centre.db");

        db.execSQL("CREATE TABLE centre (_id INTEGER PRIMARY KEY,name TEXT, centre_id TEXT, gift_cards TEXT, terms_conditions TEXT, ia_venue_id TEXT, address TEXT, latitude REAL, longitude REAL, phone TEXT, fax TEXT, website TEXT, email TEXT, facebook TEXT, twitter TEXT, leasing TEXT, pinterest TEXT, youtube TEXT, instagram TEXT,road TEXT, train TEXT,bus TEXT, shuttle TEXT,splash TEXT,vip TEXT)");
        db.execSQL("CREATE TABLE opening_hours (_id INTEGER PRIMARY KEY,day TEXT, open_time TEXT, relation_id TEXT, description TEXT, close_time TEXT)");
        db.execSQL("CREATE TABLE store (_id INTEGER PRIMARY KEY,name TEXT, categories TEXT, store_id TEXT,centre_id TEXT, description TEXT, gift_cards TEXT, zoom_level INTEGER, favourited INTEGER, address TEXT, latitude REAL, longitude REAL, unit_id TEXT, level TEXT, nearestCarPark TEXT,phone TEXT, fax TEXT, website TEXT, email TEXT, facebook TEXT, twitter TEXT, leasing TEXT, pinterest TEXT, youtube TEXT, instagram TEXT,content_id INTEGER, start_date DATETIME, end_date DATETIME, logo TEXT,last_updated DATETIME, vip TEXT)");
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY,logo TEXT, centre_banner TEXT, relation_id TEXT, splash TEXT)");
        db.execSQL("CREATE TABLE directions (_id INTEGER PRIMARY KEY,road TEXT, train TEXT, relation_id TEXT, bus TEXT, shuttle TEXT)");
        db.execSQL("CREATE TABLE contact (_id INTEGER PRIMARY KEY,relation_id TEXT, phone TEXT, fax TEXT, website TEXT, email TEXT, facebook TEXT, twitter TEXT, leasing TEXT, pinterest TEXT, youtube TEXT, instagram TEXT)");
        db.execSQL("CREATE TABLE location (_id INTEGER PRIMARY KEY,address TEXT, latitude REAL, longitude REAL, relation_id TEXT, unit_id TEXT, level TEXT, nearestCarPark TEXT)");
        db.execSQL("CREATE TABLE content (_id INTEGER PRIMARY KEY,relation_id TEXT, content_id INTEGER, start_date DATETIME, end_date DATETIME, last_updated DATETIME)");
        db.execSQL("CREATE TABLE level (_id INTEGER PRIMARY KEY,image TEXT, sw_latitude REAL, sw_longitude REAL, ne_latitude REAL, elevation INTEGER,ne_longitude REAL, num_spaces INTEGER, relation_id TEXT, ia_floorid TEXT, ia_floor_planid TEXT, name TEXT)");
        db.execSQL("CREATE TABLE amenity (_id INTEGER PRIMARY KEY,name TEXT, connected_levels TEXT,centre_id TEXT, description TEXT, connected_carpark TEXT, connected_carpark_levels TEXT, address TEXT, latitude REAL, longitude REAL, unit_id TEXT, level TEXT, nearestCarPark TEXT,content_id INTEGER, start_date DATETIME, end_date DATETIME, last_updated DATETIME, type TEXT)");
        // No preferences row is inserted here; both upgrade steps only update rows that already
        // exist.
        db.execSQL("CREATE TABLE preferences (_id INTEGER PRIMARY KEY,use_escalators INTEGER, use_elevators INTEGER, use_stairs INTEGER, orientate_map INTEGER, last_updated DATETIME,car_park TEXT, car_park_level TEXT, car_park_lat REAL, car_park_long REAL, car_park_saveddate DATETIME,use_travelators INTEGER)");
        db.execSQL("CREATE TABLE carpark (_id INTEGER PRIMARY KEY,name TEXT, rates TEXT, centre_id TEXT, favourited INTEGER, restrictions TEXT, special_access TEXT, address TEXT, latitude REAL, longitude REAL, content_id INTEGER, start_date DATETIME, end_date DATETIME, last_updated DATETIME, nearest_stores TEXT)");
        db.execSQL("CREATE TABLE offer (_id INTEGER PRIMARY KEY,headline TEXT, description TEXT, startime DATETIME, endtime DATETIME, expires DATETIME, tsandcs TEXT, giftcards TEXT, vip TEXT, retailer TEXT, categories TEXT, favourited INTEGER,content_id INTEGER, start_date DATETIME, end_date DATETIME, last_updated DATETIME, phone TEXT, fax TEXT, website TEXT, email TEXT, facebook TEXT, twitter TEXT, leasing TEXT, pinterest TEXT, youtube TEXT, instagram TEXT,logo TEXT,centre_id TEXT)");
        db.execSQL("CREATE TABLE newsevent (_id INTEGER PRIMARY KEY,type TEXT, headline TEXT, description TEXT, startime DATETIME, endtime DATETIME, expires DATETIME, tsandcs TEXT, giftcards TEXT, vip TEXT, categories TEXT, favourited INTEGER,address TEXT, latitude REAL, longitude REAL, level TEXT, nearestCarPark TEXT, content_id INTEGER, start_date DATETIME, end_date DATETIME, last_updated DATETIME, phone TEXT, fax TEXT, website TEXT, email TEXT, facebook TEXT, twitter TEXT, leasing TEXT, pinterest TEXT, youtube TEXT, instagram TEXT,logo TEXT,centre_id TEXT)");
        db.execSQL("CREATE TABLE navigation_points (_id INTEGER PRIMARY KEY,id INTEGER, level TEXT, centre_id TEXT, latitude REAL, longitude REAL, connections TEXT)");
        db.execSQL("CREATE TABLE connected_carpark (_id INTEGER PRIMARY KEY,carpark_name TEXT, relation_id TEXT, levels TEXT)");

        if (database == null) {
            database = db;
        }
    }

    /**
     * Steps are checked in ascending order, each against its own version range. Old version 4 runs
     * migrateStoreTables and then recreateTables, old version 5 runs only recreateTables, and a
     * bump to 7 from 6 would run neither.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.info("Updating Centre.db from " + oldVersion + " to " + newVersion);

        if (newVersion >= 5 && oldVersion < 5) {
            migrateStoreTables(db);
        }

        if (newVersion >= 6 && oldVersion < 6) {
            recreateTables(db);
        }
        Logger.info("Database update complete");

    }

    /**
     * Deletes every store row, and for each store_id the opening_hours, location, content, contact
     * and images rows with that relation_id. It then adds four columns and backdates preferences.
     * Any exception is caught and only logged, so onUpgrade still goes on to its next step.
     */
    private void migrateStoreTables(SQLiteDatabase db) {
        Logger.info("Deleting Stores");
        try {
            // Only store_id is selected, the one column getString reads in the loop below.
            Cursor cursor = db.rawQuery("SELECT store_id FROM store", null);
            int rows = cursor.getCount();
            Logger.debug("Found " + rows + " results");

            if (rows > 0) {
                try {

                    cursor.moveToFirst();
                    for (int i = 0; i < cursor.getCount(); i++) {
                        String id = DatabaseManager.getString(cursor, "store_id");
                        String[] selectArgs = {id};
                        Logger.debug("Deleting " + id);

                        // If several store rows share a store_id, the first pass deletes them all
                        // along with their linked rows, and later passes for that id delete
                        // nothing.
                        DatabaseManager.deleteRows(db, "store", "store_id = ?", selectArgs);
                        DatabaseManager.deleteRows(db, "opening_hours", "relation_id = ?", selectArgs);
                        DatabaseManager.deleteRows(db, "location", "relation_id = ?", selectArgs);
                        DatabaseManager.deleteRows(db, "content", "relation_id = ?", selectArgs);
                        DatabaseManager.deleteRows(db, "contact", "relation_id = ?", selectArgs);
                        DatabaseManager.deleteRows(db, "images", "relation_id = ?", selectArgs);

                        cursor.moveToNext();
                    }

                } finally {
                    cursor.close();
                }
            } else {
                cursor.close();
            }

            // Each ALTER throws if its column already exists. The catch then skips every later
            // statement here, including the preferences update.
            db.execSQL("ALTER TABLE location ADD COLUMN unit_id TEXT");
            db.execSQL("ALTER TABLE centre ADD COLUMN ia_venue_id TEXT");
            db.execSQL("ALTER TABLE level ADD COLUMN ia_floorid TEXT");
            db.execSQL("ALTER TABLE level ADD COLUMN ia_floor_planid TEXT");

            // Now minus ten years, e.g. a run at some moment in year Y stores the millisecond time
            // of the same moment in year Y-10.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, -10);


            ContentValues contentPrefs = new ContentValues();
            contentPrefs.put("last_updated", calendar.getTime().getTime());

            // A null where clause updates every preferences row; with no rows, nothing changes.
            db.update("preferences",
                    contentPrefs,
                    null,
                    null);


        } catch (Exception ex) {
            // Only the message is logged and nothing is rethrown, so the surrounding upgrade
            // carries on.
            Logger.error("Error occured while updating database " + ex.getMessage());
        }
    }

    /**
     * Drops fifteen tables and leaves preferences and its rows in place. It then creates centre,
     * opening_hours, store, level, amenity, carpark, offer, newsevent, navigation_points and
     * connected_carpark with the same definitions as onCreate.
     */
    private void recreateTables(SQLiteDatabase db) {

        // IF EXISTS lets each drop succeed even when the old file lacks that table.
        db.execSQL("DROP TABLE IF EXISTS centre");
        db.execSQL("DROP TABLE IF EXISTS opening_hours");
        db.execSQL("DROP TABLE IF EXISTS store");
        db.execSQL("DROP TABLE IF EXISTS images");
        db.execSQL("DROP TABLE IF EXISTS directions");
        db.execSQL("DROP TABLE IF EXISTS contact");
        db.execSQL("DROP TABLE IF EXISTS location");
        db.execSQL("DROP TABLE IF EXISTS content");
        db.execSQL("DROP TABLE IF EXISTS level");
        db.execSQL("DROP TABLE IF EXISTS amenity");
        db.execSQL("DROP TABLE IF EXISTS carpark");
        db.execSQL("DROP TABLE IF EXISTS offer");
        db.execSQL("DROP TABLE IF EXISTS newsevent");
        db.execSQL("DROP TABLE IF EXISTS navigation_points");
        db.execSQL("DROP TABLE IF EXISTS connected_carpark");

        Logger.debug("Creating tables");

        db.execSQL("CREATE TABLE centre (_id INTEGER PRIMARY KEY,name TEXT, centre_id TEXT, gift_cards TEXT, terms_conditions TEXT, ia_venue_id TEXT, address TEXT, latitude REAL, longitude REAL, phone TEXT, fax TEXT, website TEXT, email TEXT, facebook TEXT, twitter TEXT, leasing TEXT, pinterest TEXT, youtube TEXT, instagram TEXT,road TEXT, train TEXT,bus TEXT, shuttle TEXT,splash TEXT,vip TEXT)");
        db.execSQL("CREATE TABLE opening_hours (_id INTEGER PRIMARY KEY,day TEXT, open_time TEXT, relation_id TEXT, description TEXT, close_time TEXT)");
        db.execSQL("CREATE TABLE store (_id INTEGER PRIMARY KEY,name TEXT, categories TEXT, store_id TEXT,centre_id TEXT, description TEXT, gift_cards TEXT, zoom_level INTEGER, favourited INTEGER, address TEXT, latitude REAL, longitude REAL, unit_id TEXT, level TEXT, nearestCarPark TEXT,phone TEXT, fax TEXT, website TEXT, email TEXT, facebook TEXT, twitter TEXT, leasing TEXT, pinterest TEXT, youtube TEXT, instagram TEXT,content_id INTEGER, start_date DATETIME, end_date DATETIME, logo TEXT,last_updated DATETIME, vip TEXT)");
        db.execSQL("CREATE TABLE level (_id INTEGER PRIMARY KEY,image TEXT, sw_latitude REAL, sw_longitude REAL, ne_latitude REAL, elevation INTEGER,ne_longitude REAL, num_spaces INTEGER, relation_id TEXT, ia_floorid TEXT, ia_floor_planid TEXT, name TEXT)");
        db.execSQL("CREATE TABLE amenity (_id INTEGER PRIMARY KEY,name TEXT, connected_levels TEXT,centre_id TEXT, description TEXT, connected_carpark TEXT, connected_carpark_levels TEXT, address TEXT, latitude REAL, longitude REAL, unit_id TEXT, level TEXT, nearestCarPark TEXT,content_id INTEGER, start_date DATETIME, end_date DATETIME, last_updated DATETIME, type TEXT)");
        db.execSQL("CREATE TABLE carpark (_id INTEGER PRIMARY KEY,name TEXT, rates TEXT, centre_id TEXT, favourited INTEGER, restrictions TEXT, special_access TEXT, address TEXT, latitude REAL, longitude REAL, content_id INTEGER, start_date DATETIME, end_date DATETIME, last_updated DATETIME, nearest_stores TEXT)");
        db.execSQL("CREATE TABLE offer (_id INTEGER PRIMARY KEY,headline TEXT, description TEXT, startime DATETIME, endtime DATETIME, expires DATETIME, tsandcs TEXT, giftcards TEXT, vip TEXT, retailer TEXT, categories TEXT, favourited INTEGER,content_id INTEGER, start_date DATETIME, end_date DATETIME, last_updated DATETIME, phone TEXT, fax TEXT, website TEXT, email TEXT, facebook TEXT, twitter TEXT, leasing TEXT, pinterest TEXT, youtube TEXT, instagram TEXT,logo TEXT,centre_id TEXT)");
        db.execSQL("CREATE TABLE newsevent (_id INTEGER PRIMARY KEY,type TEXT, headline TEXT, description TEXT, startime DATETIME, endtime DATETIME, expires DATETIME, tsandcs TEXT, giftcards TEXT, vip TEXT, categories TEXT, favourited INTEGER,address TEXT, latitude REAL, longitude REAL, level TEXT, nearestCarPark TEXT, content_id INTEGER, start_date DATETIME, end_date DATETIME, last_updated DATETIME, phone TEXT, fax TEXT, website TEXT, email TEXT, facebook TEXT, twitter TEXT, leasing TEXT, pinterest TEXT, youtube TEXT, instagram TEXT,logo TEXT,centre_id TEXT)");
        db.execSQL("CREATE TABLE navigation_points (_id INTEGER PRIMARY KEY,id INTEGER, level TEXT, centre_id TEXT, latitude REAL, longitude REAL, connections TEXT)");
        db.execSQL("CREATE TABLE connected_carpark (_id INTEGER PRIMARY KEY,carpark_name TEXT, relation_id TEXT, levels TEXT)");
        // Adds orientate_map with no declared type, which SQLite accepts. Unlike the statements in
        // migrateStoreTables, this is not inside a try, so a failure here propagates out of
        // onUpgrade and SQLiteOpenHelper rolls the upgrade back.
        db.execSQL("ALTER TABLE preferences ADD COLUMN orientate_map");


        // Same ten-years-back timestamp as in migrateStoreTables, written to every preferences
        // row.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -10);

        ContentValues contentPrefs = new ContentValues();
        contentPrefs.put("last_updated", calendar.getTime().getTime());

        db.update("preferences",
                contentPrefs,
                null,
                null);
    }
}

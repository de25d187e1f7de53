package au.com.selnozo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import au.com.selnozo.model.Amenity;
import au.com.selnozo.model.Content;
import au.com.selnozo.model.Location;

import java.util.ArrayList;
import java.util.List;

import util.logging.Logger;

public class AmenityDao extends CentreDataStore {
    /**
     * Queries project only these columns, so any column readAmenity reads must be listed here.
     */
    private static final String[] COLUMNS = {
            "_id",
            "name",
            "centre_id",
            "description",
            "type",
            "connected_levels",
            "connected_carpark",
            "connected_carpark_levels",
            "address",
            "latitude",
            "longitude",
            "level",
            "unit_id",
            "nearestCarPark",
            "content_id",
            "start_date",
            "end_date",
            "last_updated"
    };

    private CarParkDao carParkDao;
    private static final String TAG = AmenityDao.class.toString();

    /**
     * Returns a new instance of this Manager using the context provided.
     */
    public AmenityDao(Context context) {
        super(context);
        // Used by readAmenity to load the connected car parks of each row read.
        carParkDao = new CarParkDao(getContext());
    }

    /**
     * Returns a amenity instance read from the current row of the cursor
     * provided.
     *
     * @param cursor The cursor to read the data from.
     * @return A instance populated from the cursor provided.
     */
    private Amenity readAmenity(Cursor cursor) {
        Amenity amenity = new Amenity();
        amenity.setName(getString(cursor, "name"));
        amenity.setDescription(getString(cursor, "description"));
        amenity.setType(getString(cursor, "type"));
        amenity.setCentreId(getString(cursor, "centre_id"));
        amenity.setConnectedCentreLevels(parseStringIds(getString(cursor, "connected_levels")));

        //Populate a Content object
        String contentId = getString(cursor, "content_id");
        // Connected car parks live in their own table under the amenity's content id, so each row
        // read runs one more query.
        amenity.setConnectedCarParks(carParkDao.getConnectedCarParks(contentId));
        Content content = new Content();
        content.setId(contentId);
        content.setStartDate(getDate(cursor, "start_date"));
        content.setEndDate(getDate(cursor, "end_date"));
        content.setLastUpdatedDate(getDate(cursor, "last_updated"));
        amenity.setContent(content);

        //Populate a Location object
        Location location = new Location();
        location.setAddress(getString(cursor, "address"));
        location.setLatitude(getDouble(cursor, "latitude"));
        location.setLongitude(getDouble(cursor, "longitude"));
        location.setLevels(parseStringIds(getString(cursor, "level")));
        location.setUnitId(getString(cursor, "unit_id"));
        location.setNearestCarPark(getString(cursor, "nearestCarPark"));
        amenity.setLocation(location);

        return amenity;
    }

    /**
     * Stores a amenity instance in its current state to the internal data store.
     * If the amenity instance already exists, then the existing data is replaced
     * with the data from the current instance.
     *
     * @param amenity The current amenity instance.
     */
    private void writeAmenity(Amenity amenity) {
        // The amenity's content and location must be non-null, or a NullPointerException is thrown
        // below.
        ContentValues contentValues = new ContentValues();

        //Add amenity values
        contentValues.put("name", amenity.getName());
        contentValues.put("centre_id", amenity.getCentreId());
        contentValues.put("description", amenity.getDescription());
        contentValues.put("connected_levels", joinStrings(amenity.getConnectedCentreLevels()));
        contentValues.put("type", amenity.getType());

        // A null list leaves the stored connected car parks untouched; entries are only added or
        // replaced here, never removed.
        if (amenity.getConnectedCarParks() != null)
        {
            // Update the connected car parks
            carParkDao = new CarParkDao(getContext());
            carParkDao.updateConnectedCarParks(amenity.getContent().getId(), amenity.getConnectedCarParks());
        }

        //Add LOCATION values
        contentValues.put("address", amenity.getLocation().getAddress());
        contentValues.put("latitude", amenity.getLocation().getLatitude());
        contentValues.put("longitude", amenity.getLocation().getLongitude());
        contentValues.put("level", joinStrings(amenity.getLocation().getLevels()));
        contentValues.put("unit_id", amenity.getLocation().getUnitId());
        contentValues.put("nearestCarPark", amenity.getLocation().getNearestCarPark());

        //Add CONTENT values
        contentValues.put("content_id", amenity.getContent().getId());
        putDate(contentValues, "start_date", amenity.getContent().getStartDate());
        putDate(contentValues, "end_date", amenity.getContent().getEndDate());
        putDate(contentValues, "last_updated", amenity.getContent().getLastUpdatedDate());

        // Content id is the amenity's key, so a stored row with the same content id is replaced
        // rather than duplicated.
        insertOrUpdate(
                "amenity",
                contentValues,
                "content_id = ?",
                new String[] { amenity.getContent().getId() },
                "Amenity"
        );


    }

    /**
     * Obtains all of the amenity instances in the data store.
     *
     * @return A list of all amenity instances in the data store.
     */
    public List<Amenity> getAmenities() {
        List<Amenity> amenities = new ArrayList<>();
        // No selection, so the amenities of every stored centre are returned, not just one
        // centre's.
        Cursor cursor = getDatabaseHelper().getReadableDatabase().query(
                "amenity",
                COLUMNS,
                null,
                null,
                null,
                null,
                null
        );

        // The cursor is closed on both branches; an empty table gives an empty list, never null.
        if (cursor.getCount() > 0) {
            try {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    amenities.add(readAmenity(cursor));
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }
        } else {
            cursor.close();
        }

        return amenities;
    }

    /**
     * Removes only the amenity row, matched by content id; its connected car park rows remain.
     */
    public void deleteAmenity(String id)
    {
        Logger.debug("Deleting amenity " + id);
        String[] whereArgs = { id };
        getDatabaseHelper().getWritableDatabase().delete("amenity",
                "content_id = ?", whereArgs);
    }

    /**
     * Stores each of the amenities provided, or deletes those whose content
     * has ended, within a single transaction.
     *
     * @param amenities The amenities to store.
     */
    public void updateAmenities(List<Amenity> amenities) {
        // amenities must not be null. All writes and deletes share one transaction.
        try {
            database = getDatabaseHelper().getWritableDatabase();
            database.beginTransaction();
            for (Amenity amenity : amenities) {
                // Ended content is deleted instead of written, so expired amenities drop out on
                // the next update.
                if (!hasEnded(amenity.getContent()))
                    writeAmenity(amenity);
                else
                    deleteAmenity(amenity.getContent().getId());
            }
            // Skipped when an SQLException is caught, so endTransaction rolls back the whole
            // batch; other exceptions propagate after the rollback.
            database.setTransactionSuccessful();
        } catch (SQLException sqle) {
            Logger.error("Amenity update failed. " + sqle);
            analytics.logError("Amenity update failed. " + sqle, TAG, "updateAmenities()");
        } finally {
            database.endTransaction();
        }

    }

    /**
     * Returns a Cursor over the amenities whose type contains the text
     * provided, or over all amenities when no type is given.
     *
     * @param type The type to search the data store for.
     * @return A cursor over the results of this query.
     */
    public Cursor queryByType(String type) {
        String whereClause = null;
        String[] whereArgs = null;

        // A null type returns every amenity. Otherwise the trimmed text matches anywhere in type,
        // e.g. " food " becomes "%food%" and matches "Fast food"; any % or _ in it acts as a
        // wildcard.
        if (type != null) {
            whereClause = "type LIKE ?";
            whereArgs = new String[]{"%" + type.trim() + "%" };
        }

        // The caller owns the returned cursor and must close it.
        return getDatabaseHelper().getReadableDatabase().query(
                "amenity",
                COLUMNS,
                whereClause,
                whereArgs,
                null,
                null,
                null
        );
    }

    /**
     * Obtains all of the amenity instances in the data store that match the
     * specified type.
     *
     * @param type The type to search the data store for.
     * @return A list of all amenity instances in the data store that match the
     * specified type.
     */
    public List<Amenity> getAmenitiesByType(String type) {
        List<Amenity> amenities = new ArrayList<>();
        // Same reading and closing rules as getAmenities, limited by the filter in queryByType.
        Cursor cursor = queryByType(type);

        if (cursor.getCount() > 0) {
            try {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    amenities.add(readAmenity(cursor));
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }
        } else {
            cursor.close();
        }

        return amenities;
    }
}

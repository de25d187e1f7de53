package au.com.selnozo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import au.com.selnozo.model.CarPark;
import au.com.selnozo.model.ConnectedCarPark;
import au.com.selnozo.model.Content;
import au.com.selnozo.model.Favourable;
import au.com.selnozo.model.Location;

import com.colonial.cfsgam.myerbrisbane.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import util.logging.Logger;

public class CarParkDao extends CentreDataStore {
    /**
     * Queries project only these columns, so any column readCarPark reads must be listed here.
     */
    private static final String[] COLUMNS = {
            "_id",
            "rates",
            "name",
            "nearest_stores",
            "restrictions",
            "special_access",
            "centre_id",
            "favourited",
            "address",
            "latitude",
            "longitude",
            "content_id",
            "start_date",
            "end_date",
            "last_updated"
    };

    private static final String TAG = CarParkDao.class.toString();

    /**
     * Returns a new instance of this Manager using the context provided.
     */
    public CarParkDao(Context context) {
        super(context);
    }

    /**
     * Returns a carpark instance read from the current row of the cursor
     * provided.
     *
     * @param cursor The cursor to read the data from.
     * @return A instance populated from the cursor provided.
     */
    private CarPark readCarPark(Cursor cursor) {
        CarPark carPark = new CarPark();
        carPark.setName(getString(cursor, "name"));
        carPark.setRates(getString(cursor, "rates"));
        carPark.setNearestStores(parseStringIds(getString(cursor, "nearest_stores")));
        carPark.setRestrictions(getString(cursor, "restrictions"));
        carPark.setSpecialAccess(getString(cursor, "special_access"));
        carPark.setCentreId(getString(cursor, "centre_id"));
        // Stored as an integer by boolToInt in writeCarPark and read back here as a boolean.
        carPark.setFavourited(getBoolean(cursor, "favourited"));

        //Populate a Content object
        String contentId = getString(cursor, "content_id");
        Content content = new Content();
        content.setId(contentId);
        content.setStartDate(getDate(cursor, "start_date"));
        content.setEndDate(getDate(cursor, "end_date"));
        content.setLastUpdatedDate(getDate(cursor, "last_updated"));
        carPark.setContent(content);

        //Populate a Location object
        Location location = new Location();
        location.setAddress(getString(cursor, "address"));
        location.setLatitude(getDouble(cursor, "latitude"));
        location.setLongitude(getDouble(cursor, "longitude"));
        carPark.setLocation(location);

        // Populate opening hours and levels
        carPark.setOpeningHours(fetchOpeningHours(getString(cursor, "content_id")));

        // Opening hours and levels are kept in separate tables under the content id, so each car
        // park read runs two more queries.
        carPark.setLevels(fetchLevels(getString(cursor, "content_id")));

        return carPark;
    }

    /**
     * A connected car park row is keyed by relation id plus exact name; a second entry with the
     * same name in one relation replaces the first.
     */
    private void storeConnectedCarPark(String relationId, ConnectedCarPark connectedCarPark)
    {
        ContentValues contentValues = new ContentValues();

        //Add connected car park values
        contentValues.put("carpark_name", connectedCarPark.getName());
        // Levels are joined into one string here and split again by parseStringIds when read.
        contentValues.put("levels", joinStrings(connectedCarPark.getLevels()));
        contentValues.put("relation_id", relationId);

        insertOrUpdate("connected_carpark", contentValues,
                "relation_id = ? AND carpark_name = ?",
                new String[] {relationId, connectedCarPark.getName()}, "Connected Car Park");
    }

    private ConnectedCarPark readConnectedCarPark(Cursor cursor)
    {
        ConnectedCarPark connectedCarPark = new ConnectedCarPark();
        connectedCarPark.setName(getString(cursor,
                "carpark_name"));
        connectedCarPark.setLevels(parseStringIds(getString(cursor, "levels")));
        return connectedCarPark;
    }

    /**
     * Stores a carpark instance in its current state to the internal data store.
     * If the carpark instance already exists, then the existing data is replaced
     * with the data from the current instance.
     *
     * @param carPark The current carpark instance.
     * @param keepFavourite True to keep the stored favourite state, as the centre update does.
     */
    private void writeCarPark(CarPark carPark, boolean keepFavourite) {
        ContentValues contentValues = new ContentValues();

        //Add car park values
        contentValues.put("name", carPark.getName());
        contentValues.put("centre_id", StringUtils.lowerCase(carPark.getCentreId()));
        contentValues.put("rates", carPark.getRates());
        contentValues.put("restrictions", carPark.getRestrictions());
        contentValues.put("special_access", carPark.getSpecialAccess());
        contentValues.put("nearest_stores", joinStrings(carPark.getNearestStores()));
        // The flag comes from the incoming object, except in the centre update, which keeps the
        // favourite state that was stored.
        contentValues.put("favourited", boolToInt(carPark.isFavourited()));
        if (keepFavourite) {
            contentValues.remove("favourited");
        }

        //Add LOCATION values
        contentValues.put("address", carPark.getLocation().getAddress());
        contentValues.put("latitude", carPark.getLocation().getLatitude());
        contentValues.put("longitude", carPark.getLocation().getLongitude());

        //Add CONTENT values
        contentValues.put("content_id", carPark.getContent().getId());
        putDate(contentValues, "start_date", carPark.getContent().getStartDate());
        putDate(contentValues, "end_date", carPark.getContent().getEndDate());
        putDate(contentValues, "last_updated", carPark.getContent().getLastUpdatedDate());

        // Content id is the car park's key, so a stored row with the same content id is replaced
        // rather than duplicated.
        insertOrUpdate(
                "carpark",
                contentValues,
                "content_id = ?",
                new String[] { carPark.getContent().getId() },
                "CarPark"
        );
    }

    /**
     * Obtains the favourited carpark instances of the app's centre as the
     * supertype, which the calling code is more interested in.
     *
     * @return A list of all favourited carpark instances.
     */
    public List<Favourable> getFavourites() {
        // Limited to the centre whose id is in R.string.centre_id; returns an empty list, never
        // null, when nothing is favourited.
        List<Favourable> favouritables = new ArrayList<>();
        List<CarPark> carParks = getCarParksByCentre(getContext().getString(R.string.centre_id));
        if (carParks != null && !carParks.isEmpty()) {
            for (CarPark carPark : carParks) {
                if (carPark.isFavourited())
                    favouritables.add(carPark);
            }
        }
        return favouritables;
    }

    /**
     * relationId is the owning amenity's content id, as AmenityDao passes it; no matching rows
     * give an empty list.
     */
    public List<ConnectedCarPark> getConnectedCarParks(String contentId)
    {
        Cursor cursor = getDatabaseHelper().getReadableDatabase().query(
                "connected_carpark",
                new String[] {
                        "_id",
                        "carpark_name",
                        "levels"
                },
                "relation_id = ?",
                new String[] {contentId},
                null,
                null,
                null
        );

        List<ConnectedCarPark> connectedCarParks = new ArrayList<>();
        if (cursor.getCount() > 0) {
            try {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    connectedCarParks.add(readConnectedCarPark(cursor));
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }
        } else {
            cursor.close();
        }

        return connectedCarParks;
    }

    public void updateCarPark(CarPark carPark)
    {
        // A null car park is ignored.
        if (carPark != null)
        {
            Logger.debug("Storing " + carPark.getName());
            try {
                database = getDatabaseHelper().getWritableDatabase();
                database.beginTransaction();

                // The car park row, its opening hours and its levels are written in one
                // transaction; ended content deletes all three instead.
                if (!hasEnded(carPark.getContent())) {
                    writeCarPark(carPark, false);
                    //Update Opening Hours
                    storeOpeningHours(carPark.getContent().getId(), carPark.getOpeningHours());
                    //Update Levels
                    storeLevels(carPark.getContent().getId(), carPark.getLevels());
                } else
                    deleteCarPark(carPark.getContent().getId());

                // Skipped when an SQLException is caught, so endTransaction rolls back every write
                // above.
                database.setTransactionSuccessful();
            } catch (SQLException sqle) {
                Logger.error("Carpark update failed. " + sqle);
                analytics.logError("Carpark update failed. " + sqle, TAG,
                        "updateCarPark()");
            } finally {
                database.endTransaction();
            }
        }
    }

    public void updateConnectedCarParks(String relationId, List<ConnectedCarPark> connectedCarParks)
    {
        // Null or empty lists do nothing; stored rows whose names are not in the list are kept.
        if (connectedCarParks != null && connectedCarParks.size() > 0)
        {
            try {
                database = getDatabaseHelper().getWritableDatabase();
                database.beginTransaction();

                for (ConnectedCarPark connectedCarPark : connectedCarParks)
                    storeConnectedCarPark(relationId, connectedCarPark);

                database.setTransactionSuccessful();
            } catch (SQLException sqle) {
                Logger.error("CarPark update failed. " + sqle);
                analytics.logError("CarPark update failed. " + sqle, TAG,
                        "updateCarParks()");
            } finally {
                database.endTransaction();
            }
        }
    }

    /**
     * Stores each of the carparks provided, or deletes those whose content
     * has ended, within a single transaction.
     *
     * @param carParks The carparks to store.
     */
    public void updateCarParks(List<CarPark> carParks) {

        // Null or empty lists do nothing. Every car park, with its opening hours and levels,
        // shares one transaction, so an SQLException rolls back the whole batch.
        if (carParks != null && carParks.size() > 0) {
            try {
                database = getDatabaseHelper().getWritableDatabase();
                database.beginTransaction();

                for (CarPark carPark : carParks) {
                    if (!hasEnded(carPark.getContent())) {
                        writeCarPark(carPark, true);
                        //Update Opening Hours
                        storeOpeningHours(carPark.getContent().getId(), carPark.getOpeningHours());
                        //Update Levels
                        storeLevels(carPark.getContent().getId(), carPark.getLevels());
                    } else
                        deleteCarPark(carPark.getContent().getId());
                }

                database.setTransactionSuccessful();
            } catch (SQLException sqle) {
                Logger.error("CarPark update failed. " + sqle);
                analytics.logError("CarPark update failed. " + sqle, TAG,
                        "updateCarParks()");
            } finally {
                database.endTransaction();
            }
        }
    }

    public List<CarPark> getCarParksByCentre(String centreId) {
        // centreId must not be null. Car park rows store centre_id lowercased.
        centreId = centreId.toLowerCase();
        List<CarPark> carParks = new ArrayList<>();
        Cursor cursor = getDatabaseHelper().getReadableDatabase().query(
                "carpark",
                COLUMNS,
                "centre_id = ?",
                new String[] { centreId },
                null,
                null,
                null
        );

        // The cursor is closed on both branches; no match gives an empty list.
        if (cursor.getCount() > 0) {
            try {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    carParks.add(readCarPark(cursor));
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }
        } else {
            cursor.close();
        }

        return carParks;
    }

    public void deleteCarPark(String id)
    {
        Logger.debug("Deleting car park " + id);
        String[] whereArgs = { id };
        // Opening hours and levels under the same content id are deleted first, then the car park
        // row; connected car park rows are not touched.
        deleteOpeningHours(id);
        deleteLevels(id);
        getDatabaseHelper().getWritableDatabase().delete("carpark",
                "content_id = ?", whereArgs);
    }
}

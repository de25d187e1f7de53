/*
 * Stores and reads the level and opening-hours rows attached to a relation id, and converts id
 * lists to and from comma-separated strings. Writes go row by row through insertOrUpdate. It first
 * tries an UPDATE matched on the relation id plus a per-row key (level name or day) and inserts
 * only when nothing matched, each row in its own transaction on the lazily opened database field.
 * Reads and deletes take a database from the shared helper on each call. Rows missing from a new
 * list stay in place until the matching delete method removes them.
 */
package au.com.selnozo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import au.com.selnozo.model.Content;
import au.com.selnozo.model.LatLong;
import au.com.selnozo.model.Level;
import au.com.selnozo.model.OpeningHours;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import util.logging.Logger;

public class CentreDataStore extends DatabaseManager {
    /**
     * Opened lazily by insertOrUpdate and reused for every later write through this instance.
     */
    protected SQLiteDatabase database;

    public CentreDataStore(Context context) {
        super(context);
    }

    /**
     * Stores the date as epoch milliseconds, the form DatabaseManager.getDate reads back. A null
     * date leaves the key absent, so an update keeps the column's current value and an insert
     * leaves it at its default.
     */
    public void putDate(ContentValues vals, String key, Date date) {
        if (date != null) {
            vals.put(key, date.getTime());
        }
    }

    /**
     * Upsert where the where clause and its args pick the row to change, e.g. storeLevels passes
     * "relation_id = ? AND name = ?" with {"42", "Ground"}. Any SQLException, including one thrown
     * while opening the database, is logged and reported to analytics and is not rethrown to the
     * caller.
     */
    protected void insertOrUpdate(String tableName, ContentValues contentValues, String whereColumn, String[] whereValues, String tag) {
        try {
            if (database == null) {
                database = getDatabaseHelper().getWritableDatabase();
            }

            // start db transaction
            database.beginTransaction();

            // The update returns how many rows changed, and every row matching the clause is
            // overwritten. Zero means no such row yet, and the same values are inserted, so they
            // must carry the key columns themselves, as both store methods do.
            if (database.update(tableName,
                    contentValues,
                    whereColumn,
                    whereValues) == 0) {
                long insertId = database.insert(tableName, null, contentValues);
                Logger.debug("Inserted new row into " + tableName + " id: " + insertId);
            } else {
                Logger.debug("Updated existing location row");
            }

            // commit database transaction
            database.setTransactionSuccessful();
        } catch (SQLException e) {
            Logger.error(tag + " update failed. " + e);
            analytics.logError(tag + " update failed. " + e, CentreDataStore.class.toString(), "insertOrUpdate()");
        } finally {
            // end database transaction; there is none when the database could not be opened
            if (database != null) {
                database.endTransaction();
            }
        }
    }

    /**
     * True only when the end date is strictly before the current time. A null content or a null
     * end date counts as not ended.
     */
    public boolean hasEnded(Content contentLink) {
        boolean result = false;
        if (contentLink != null && contentLink.getEndDate() != null) {
            Date nowDate = new Date();
            result = contentLink.getEndDate().before(nowDate);
        }
        return result;
    }

    /**
     * Writes each id as decimal text joined by commas, e.g. [5, 7] gives "5,7", which parseLongIds
     * turns back into [5, 7]. The list and its elements must be non-null, because unboxing a null
     * id throws NullPointerException.
     */
    public String joinIds(List<Long> ids) {

        List<String> stringIds = new ArrayList<String>();

        for (Long id : ids) {
            stringIds.add(Long.toString(id));
        }

        return joinStrings(stringIds);
    }

    /**
     * Writes one row per level, keyed by relation id and level name; a null or empty list writes
     * nothing. Two levels with the same name in one list land in the same row, and the later one's
     * values win. Each level's south-west and north-east corners must be non-null.
     */
    public void storeLevels(String relationId, List<Level> levels) {
        Logger.debug("Updating Levels");
        if (levels != null && levels.size() > 0) {

            for (Level level : levels) {

                ContentValues contentLevel = new ContentValues();
                contentLevel.put("relation_id", relationId);
                contentLevel.put("name", level.getName());
                contentLevel.put("image", level.getImage());
                contentLevel.put("sw_latitude", level.getSouthWest().getLat());
                contentLevel.put("sw_longitude", level.getSouthWest().getLng());
                contentLevel.put("ne_latitude", level.getNorthEast().getLat());
                contentLevel.put("ne_longitude", level.getNorthEast().getLng());
                contentLevel.put("elevation", level.getElevation());
                contentLevel.put("num_spaces", level.getNumberOfSpaces());
                contentLevel.put("ia_floorid", level.getIaFloorId());
                contentLevel.put("ia_floor_planid", level.getIaFloorPlanId());

                insertOrUpdate("level",
                        contentLevel,
                        "relation_id = ? AND name = ?",
                        new String[]{relationId, level.getName()},
                        "Level");
            }
        }
    }

    /**
     * Returns null for a null list, "" for an empty one, and otherwise the items with commas
     * between and none leading or trailing, e.g. ["a", "b"] gives "a,b". A null element is
     * appended as the text "null".
     */
    public String joinStrings(List<String> ids) {
        String result = null;
        if (ids != null) {
            result = "";

            int count = 0;
            for (String id : ids) {
                result += (count != 0 ? "," : "") + id;
                count++;
            }
        }

        return result;
    }

    /**
     * Same upsert pattern as storeLevels, keyed by relation id and day, so a second entry for the
     * same day overwrites the first. A null or empty list writes nothing.
     */
    public void storeOpeningHours(String relationId, List<OpeningHours> openingHours) {
        Logger.debug("Storing opening hours for object with ID " + relationId);

        if (openingHours != null && openingHours.size() > 0) {
            for (OpeningHours hours : openingHours) {

                ContentValues contentOpeningHours = new ContentValues();
                contentOpeningHours.put("day", hours.getDay());
                contentOpeningHours.put("open_time", hours.getOpenTime());
                contentOpeningHours.put("close_time", hours.getCloseTime());
                contentOpeningHours.put("description", hours.getDescription());
                contentOpeningHours.put("relation_id", relationId);

                insertOrUpdate("opening_hours",
                        contentOpeningHours,
                        "relation_id = ? AND day = ?",
                        new String[]{relationId, hours.getDay()},
                        "Open Hours");
            }
        }
    }

    /**
     * Returns an empty list, not null, when no row matches. Rows come back in whatever order
     * SQLite yields, since the query has no ORDER BY.
     */
    public List<OpeningHours> fetchOpeningHours(String relationId) {

        Logger.debug("Fetching opening hours for " + relationId);
        List<OpeningHours> result = new ArrayList<OpeningHours>();

        String[] columns = {"_id", "day", "open_time", "close_time", "description"};

        String[] selectArgs = {relationId};

        SQLiteDatabase db = getDatabaseHelper().getReadableDatabase();
        // Every column read below through getString must be in this projection, or
        // getColumnIndexOrThrow throws.
        Cursor cursor = db.query("opening_hours", columns, "relation_id = ?", selectArgs, null, null, null);

        Logger.debug("Query opening hours for " + relationId + " returned " + cursor.getCount() + " results");
        // Both branches close the cursor. The try/finally also closes it when a read throws, for
        // example when a column is missing from the projection.
        if (cursor.getCount() > 0) {
            try {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    OpeningHours hours = new OpeningHours();
                    hours.setDay(getString(cursor, "day"));
                    hours.setOpenTime(getString(cursor, "open_time"));
                    hours.setCloseTime(getString(cursor, "close_time"));
                    hours.setDescription(getString(cursor, "description"));

                    result.add(hours);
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
     * Rebuilds each Level from its row, pairing the four corner columns back into south-west and
     * north-east LatLong objects. Like fetchOpeningHours, it returns an empty list when nothing
     * matches.
     */
    public List<Level> fetchLevels(String relationId) {
        Logger.debug("Fetching Levels for " + relationId);

        List<Level> levels = new ArrayList<Level>();

        String[] columns = {"_id", "name", "image", "sw_latitude", "sw_longitude", "ne_latitude", "ne_longitude",
                "elevation", "num_spaces", "ia_floorid", "ia_floor_planid"};

        String[] selectArgs = {relationId};

        SQLiteDatabase db = getDatabaseHelper().getReadableDatabase();
        Cursor c = db.query("level", columns, "relation_id = ?", selectArgs, null, null, null);

        Logger.debug("Query for levels for " + relationId + " returned " + c.getCount() + " results");

        if (c.getCount() > 0) {
            levels = new ArrayList<Level>();

            try {
                c.moveToFirst();
                for (int i = 0; i < c.getCount(); i++) {
                    Level level = new Level();
                    level.setName(getString(c, "name"));
                    level.setImage(getString(c, "image"));

                    LatLong sw = new LatLong();
                    sw.setLat(getDouble(c, "sw_latitude"));
                    sw.setLng(getDouble(c, "sw_longitude"));
                    level.setSouthWest(sw);

                    LatLong ne = new LatLong();
                    ne.setLat(getDouble(c, "ne_latitude"));
                    ne.setLng(getDouble(c, "ne_longitude"));
                    level.setNorthEast(ne);

                    level.setElevation(getInt(c, "elevation"));
                    level.setNumberOfSpaces(getInt(c, "num_spaces"));
                    level.setIaFloorId(getString(c, "ia_floorid"));
                    level.setIaFloorPlanId(getString(c, "ia_floor_planid"));

                    Logger.debug("Level: " + level);

                    levels.add(level);
                    c.moveToNext();
                }
            } finally {
                c.close();
            }
        } else {
            c.close();
        }

        return levels;
    }

    /**
     * Removes every opening-hours row for the relation in one statement, outside any transaction,
     * through a database fetched from the helper rather than the cached field.
     */
    public void deleteOpeningHours(String relationId) {
        Logger.debug("Deleting opening hours for " + relationId);

        SQLiteDatabase db = getDatabaseHelper().getWritableDatabase();
        String[] selectArgs = {relationId};
        db.delete("opening_hours", "relation_id = ?", selectArgs);
    }

    /**
     * Same as deleteOpeningHours for the level table. Calling it before storeLevels replaces a
     * relation's levels instead of merging new ones into the old.
     */
    public void deleteLevels(String relationId) {
        Logger.debug("Deleting levels for " + relationId);

        SQLiteDatabase db = getDatabaseHelper().getWritableDatabase();
        String[] selectArgs = {relationId};
        db.delete("level", "relation_id = ?", selectArgs);
    }

    /**
     * A null input gives null. Segments failing StringUtils.isNotEmpty are dropped, e.g. "a,,b,"
     * gives [a, b].
     */
    public List<String> parseStringIds(String ids) {
        List<String> idList = null;

        if (ids != null) {
            idList = new ArrayList<String>();
            String[] idStrings = ids.split(",");
            for (int i = 0; i < idStrings.length; i++) {
                if (StringUtils.isNotEmpty(idStrings[i])) {
                    idList.add(idStrings[i]);
                }
            }
        }

        return idList;
    }

    /**
     * Splits like parseStringIds, but each kept segment goes through Long.valueOf. Any non-numeric
     * segment, including one with spaces such as " 7", throws NumberFormatException. Example:
     * "5,,7" gives [5, 7].
     */
    public List<Long> parseLongIds(String ids) {
        List<Long> idList = null;

        if (ids != null) {
            idList = new ArrayList<Long>();
            String[] idStrings = ids.split(",");
            for (int i = 0; i < idStrings.length; i++) {
                if (StringUtils.isNotEmpty(idStrings[i])) {
                    idList.add(Long.valueOf(idStrings[i]));
                }
            }
        }

        return idList;
    }
}

/*
 * Persists and loads navigation points per level in the navigation_points table. A save replaces a
 * level's whole set in one transaction: it deletes the level, then upserts each point keyed on
 * level and point id. A load reads back every row of a level as Point objects. Each point's
 * connections to other points are kept in one joined string column and split back into ids on
 * read.
 */
package au.com.selnozo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import au.com.selnozo.model.Point;
import au.com.selnozo.model.PointsCollection;

import util.logging.Logger;

import java.util.ArrayList;
import java.util.List;

public class NavigationPointDao extends CentreDataStore {

    public NavigationPointDao(Context context) {
        super(context);
    }

    /**
     * Both level and centre_id are fetched, but toNavigationPoint does not read them back into the
     * Point.
     */
    private static final String[] navigationPointColumns = {
            "_id",
            "id",
            "centre_id",
            "latitude",
            "longitude",
            "level",
            "connections"
    };

    private Point toNavigationPoint(Cursor cursor) {
        Point navigationPoint = new Point();

        navigationPoint.setId(getLong(cursor, "id"));
        navigationPoint.setLat(getDouble(cursor, "latitude"));
        navigationPoint.setLng(getDouble(cursor, "longitude"));
        // Connections round-trip through joinIds on write and parseLongIds on read, so the two
        // must agree on the format.
        navigationPoint.setConnections(parseLongIds(getString(cursor, "connections")));

        return navigationPoint;
    }

    /**
     * Upserts one row, matching on level and point id only, not centre_id. As a result, one id on
     * one level is one row, whichever centre wrote it. The point id must be non-null, since it is
     * turned into a string for the selection.
     */
    private void writePoint(Point point, String level, String centreId) {
        ContentValues values = new ContentValues();
        values.put("centre_id", centreId);
        values.put("level", level);
        values.put("id", point.getId());
        values.put("latitude", point.getLat());
        values.put("longitude", point.getLng());
        values.put("connections", joinIds(point.getConnections()));

        final String areaSelector = "level = ? AND id = ?";
        final String [] areaSelectionArgs = {level, point.getId().toString()};
        insertOrUpdate("navigation_points", values, areaSelector, areaSelectionArgs, "Navigation Point");
    }

    /**
     * Returns null, not an empty list, when the level has no rows, so callers must check for null.
     * Rows come back in whatever order SQLite gives, as no ordering is requested.
     */
    public List<Point> getPoints(String level) {
        List<Point> points = null;
        List<Point> results = new ArrayList<Point>();
        String[] args = {level};
        SQLiteDatabase db = getDatabaseHelper().getReadableDatabase();
        Cursor cursor = db.query("navigation_points", navigationPointColumns, "level = ?", args, null, null, null);
        if (cursor.getCount() > 0) {
            try {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    results.add(toNavigationPoint(cursor));
                    cursor.moveToNext();
                }
                points = results;
            } finally {
                cursor.close();
            }
        } else {
            cursor.close();
        }
        return points;
    }

    /**
     * A null or empty collection leaves the stored points untouched. Otherwise the level is
     * cleared first, in the same transaction, so the new set replaces the old one rather than
     * merging into it, and a failed write keeps the old one.
     */
    public void saveLevelPoints(PointsCollection points, String level, String centreId) {
        if (points != null && points.size() > 0) {
            try {
                database = getDatabaseHelper().getWritableDatabase();
                database.beginTransaction();
                deletePointsForLevel(level);
                for (Point point : points) {
                    writePoint(point, level, centreId);
                }
                database.setTransactionSuccessful();
            } catch (SQLException e) {
                Logger.error("Navigation Point update failed. " + e);
                analytics.logError("Navigation Point update failed. " + e, NavigationPointDao.class.toString(), "updateNavigationPoints()");
            } finally {
                database.endTransaction();
            }
        }
    }

    /**
     * This opens no transaction of its own. Called alone, it deletes at once; called from
     * saveLevelPoints, it runs inside that method's transaction.
     */
    public void deletePointsForLevel(String level) {
        Logger.info("Deleting points for level " + level);
        String[] args = {level};
        SQLiteDatabase database = getDatabaseHelper().getWritableDatabase();
        database.delete("navigation_points", "level = ?", args);
    }
}

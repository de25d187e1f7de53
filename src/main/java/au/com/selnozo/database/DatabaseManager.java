/*
 * Base for database classes. Each instance takes the process-wide CentreDatabaseHelper and an
 * analytics reporter built from the context, and static helpers read typed values from a cursor by
 * column name.
 */
package au.com.selnozo.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import au.com.selnozo.util.analytics.GoogleAnalytics;

import util.logging.Logger;

import java.util.Date;

/**
 * Abstract class to manage database connections.
 */
abstract public class DatabaseManager {

    private CentreDatabaseHelper databaseHelper;
    private Context context;
    protected GoogleAnalytics analytics;

    /**
     * The context must be non-null, since getResources is called on it. All instances share the
     * one helper that getInstance returns.
     */
    public DatabaseManager(Context context) {
        Logger.debug("Creating DatabaseManager");
        databaseHelper = CentreDatabaseHelper.getInstance(context);
        analytics = new GoogleAnalytics(context.getResources());
        this.context = context;
    }

    public static int boolToInt(boolean b) {
        return b ? 1 : 0;
    }

    /**
     * Only a stored 1 reads as true, matching boolToInt; values such as 2 or -1 read as false.
     */
    public static boolean getBoolean(Cursor c, String col) {
        return getInt(c, col) == 1;
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException when the column is not in the cursor's
     * projection.
     */
    public static String getString(Cursor c, String col) {
        return c.getString(c.getColumnIndexOrThrow(col));
    }

    public static double getDouble(Cursor c, String col) {
        return c.getDouble(c.getColumnIndexOrThrow(col));
    }

    public static int getInt(Cursor c, String col) {
        return c.getInt(c.getColumnIndexOrThrow(col));
    }

    public static Long getLong(Cursor c, String col) {
        return c.getLong(c.getColumnIndexOrThrow(col));
    }

    /**
     * Reverses CentreDataStore.putDate, which stores getTime() milliseconds. A stored 0 gives
     * null, and 1000 gives one second after the epoch.
     */
    public static Date getDate(Cursor c, String col) {
        Date result = null;
        int index = c.getColumnIndexOrThrow(col);
        Long timestamp = c.getLong(index);

        if (timestamp != null && timestamp != 0) {
            result = new Date();
            result.setTime(timestamp);
        }

        return result;
    }

    public static void deleteRows(SQLiteDatabase db, String table, String where, String[] whereArgs) {
        int rows = db.delete(table, where, whereArgs);
        Logger.debug("Deleted " + rows + " for table");
    }

    public CentreDatabaseHelper getDatabaseHelper() {
        return databaseHelper;
    }

    public Context getContext() {
        return context;
    }
}

/*
 * Holds app-wide state: the analytics tracker set up at creation, a data store, and the current
 * centre, which is loaded lazily from the database and kept in a static field. Once levels with
 * map points are set or first read, they are attached to the centre on every getCentre call. The
 * store categories in use are derived from the centre once and then reused.
 */
package au.com.selnozo.android;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import au.com.selnozo.database.CentreDao;
import au.com.selnozo.model.Centre;
import au.com.selnozo.model.Level;
import au.com.selnozo.util.CategoryType;
import au.com.selnozo.util.Util;

import util.logging.Logger;

import com.colonial.cfsgam.myerbrisbane.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.List;

public class CentreApplication extends Application {
    public static Tracker tracker;
    public static GoogleAnalytics analytics;
    /**
     * Static, so setCentre and the lazy load in getCentre share one centre across the process.
     */
    private static Centre centre;
    private AppDataStore dataStore;
    // The levels with map points
    private List<Level> levels;
    private List<CategoryType> categories;

    public AppDataStore getDataStore() {
        return dataStore;
    }

    public void setCentre(Centre centre) {
        CentreApplication.centre = centre;
    }


    // Sets the levels, with map points
    public void setLevels(List<Level> levels) {
        Logger.debug("Setting centre levels");
        this.levels = levels;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        MultiDex.install(this);
    }

    public List<Level> getLevels() {
        // Falls back to the centre's own levels; that getCentre call attaches nothing, because
        // levels is still null at this point.
        if (levels == null)
            levels = getCentre().getLevels();

        return levels;
    }

    public Centre getCentre() {
        Logger.debug("Getting centre");

        if (centre == null) {
            Logger.debug("Centre is null, fetching latest from DB");
            centre = new CentreDao(this).getCentre(getString(R.string.centre_id), true);
        }

        // If the levels collection is being used, then the Centre's levels collection must also be updated
        if (levels != null) {
            Logger.debug("Attaching levels with points data to Centre");
            // For example, after setLevels(list), each getCentre call sets that list on the
            // centre, including a centre just loaded from the database.
            centre.setLevels(levels);
        }

        return centre;
    }

    public List<CategoryType> getUsedCategories() {
        if (categories == null)
            categories = Util.getUsedCategories(getCentre().getStores());

        return categories;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        dataStore = new AppDataStore(getApplicationContext());

        analytics = GoogleAnalytics.getInstance(this);
        // Set the dispatch period
        analytics.setLocalDispatchPeriod(1800);
        Logger.info("Analytics enabled");
        analytics.setDryRun(true);
        tracker = analytics.newTracker(getString(R.string.google_analytics_tracking_id));
        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(false);
        tracker.enableAutoActivityTracking(true);
    }
}

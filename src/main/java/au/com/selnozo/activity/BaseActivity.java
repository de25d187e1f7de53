/*
 * Ties two RoboSpice managers and an indoor location manager to the activity lifecycle, and hands
 * them and the analytics to subclasses and helpers through getters. The spice managers start in
 * onStart and are asked to stop in onStop, so requests belong between those calls. The location
 * manager lives from onCreate to onDestroy. Updates are requested in onResume only while
 * trackLocation is set, and removed in onPause. Each fix is kept as a platform Location, and the
 * tracking flag is carried through recreation in the saved instance state.
 */
package au.com.selnozo.activity;

import util.logging.Logger;

import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import au.com.selnozo.network.CentreDataService;
import au.com.selnozo.network.ImageSpiceManager;
import au.com.selnozo.util.analytics.Analytics;
import au.com.selnozo.util.analytics.GoogleAnalytics;

import com.colonial.cfsgam.myerbrisbane.R;
import com.alrirex.android.sdk.IALocation;
import com.alrirex.android.sdk.IALocationListener;
import com.alrirex.android.sdk.IALocationManager;
import com.alrirex.android.sdk.IALocationRequest;
import com.octo.android.robospice.SpiceManager;

/**
 * Base class for the app's activities. Holds the shared spice managers for fetching centre data and images, the
 * indoor location manager and the analytics.
 */
public class BaseActivity extends AppCompatActivity implements IALocationListener {

    /**
     * Built with the activity and started again on every onStart; CentreDataService is the service
     * class this manager runs its requests through.
     */
    private SpiceManager centreDataSpiceManager = new SpiceManager(
            CentreDataService.class);
    private SpiceManager imageSpiceManager = new ImageSpiceManager();
    private IALocationManager locationManager;
    private Location lastLocation;
    /**
     * Saved and restored under the "track_location" key.
     */
    private boolean trackLocation;
    private Analytics analytics;

    /**
     * Neither starts nor stops updates by itself; the next onResume or onPause applies the new
     * value.
     */
    public void setTrackLocation(boolean trackLocation) {
        this.trackLocation = trackLocation;
    }


    public void setupToolbar() {
        // Use the Toolbar of the activity layout as the action bar, if the layout has one.
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_actionbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // Set the brand logo as the action bar icon
            getSupportActionBar().setIcon(R.drawable.brand_logo);
        }
    }

    public void setupToolbarNoHome() {
        setupToolbar();
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public SpiceManager getImageSpiceManager() {
        return imageSpiceManager;
    }

    public IALocationManager getLocationManager() {
        return locationManager;
    }

    public SpiceManager getCentreDataSpiceManager() {
        return centreDataSpiceManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, so it already exists while super.onCreate runs, which can
        // restore fragments.
        locationManager = IALocationManager.create(this);
        super.onCreate(savedInstanceState);
        // getAnalytics returns null until this line has run.
        analytics = new GoogleAnalytics(getResources());
    }

    @Override
    protected void onDestroy() {
        locationManager.destroy();
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(IALocation location) {
        Logger.debug("Latitude: " + location.getLatitude() + "\nLongitude: " + location.getLongitude() + "\nFloor(int):" + location.getFloorLevel());
        // Only the latest fix is kept; getLastLocation returns null until the first update
        // arrives.
        lastLocation = location.toLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removed on every pause whatever trackLocation is, so no update listener outlives the
        // visible state.
        locationManager.removeLocationUpdates(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The framework calls this only with a non-null bundle, after onStart and before onResume,
        // so the restored flag is in place when onResume decides whether to request updates.
        trackLocation = savedInstanceState.getBoolean("track_location");
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (trackLocation) {
            // This activity is the listener, so results reach onLocationChanged and
            // onStatusChanged.
            locationManager.requestLocationUpdates(IALocationRequest.create(), this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("track_location", trackLocation);
    }

    @Override
    protected void onStart() {
        Logger.debug("Starting Centre Data Service");
        // Both managers are started before super.onStart, so they are running before the
        // superclass starts its fragments.
        centreDataSpiceManager.start(this);

        Logger.debug("Starting Image Service");
        imageSpiceManager.start(this);
        super.onStart();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Logger.debug("Status change: " + provider + "i: " + status + "\n" + extras);
    }

    @Override
    protected void onStop() {
        Logger.debug("Stopping Centre Data Service");
        centreDataSpiceManager.shouldStop();

        Logger.debug("Stopping Image Service");
        imageSpiceManager.shouldStop();
        super.onStop();
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    public Analytics getAnalytics() {
        return analytics;
    }
}

/*
 * Finds which car park the user is in and shows its map, falling back to the centre-wide car park
 * map. A progress bar is inflated into the map container in onCreate. It stays until the first
 * indoor location fix arrives. Location updates are requested in onResume and removed in onPause,
 * and also removed as soon as a fix arrives. The fix is then checked against each level's
 * south-west/north-east bounds across the centre's car parks. Back and home pop the fragment back
 * stack, or finish when it is empty, resetting the title to the brand logo. A destroyed flag stops
 * the centre map from being shown after teardown.
 */
package au.com.selnozo.activity;

import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.fragment.map.CarParkClickListener;
import au.com.selnozo.fragment.map.CarParkMapFragment;
import au.com.selnozo.fragment.map.CentreCarParksMapFragment;
import au.com.selnozo.model.CarPark;
import au.com.selnozo.model.Centre;
import au.com.selnozo.model.LatLong;
import au.com.selnozo.model.Level;
import util.logging.Logger;

import com.colonial.cfsgam.myerbrisbane.R;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;
import com.alrirex.android.sdk.IALocation;
import com.alrirex.android.sdk.IALocationListener;
import com.alrirex.android.sdk.IALocationRequest;

/**
 * Shows the car park the user is currently in when launched, or the centre map otherwise,
 * and handles UI interactions to display the car parks when selected from the map
 */
public class SaveCarParkActivity extends BaseActivity implements CarParkClickListener, IALocationListener {

    /**
     * Written in onDestroy and read in showCentreMap. Volatile makes the write visible to
     * whichever thread runs the check.
     */
    private volatile boolean destroyed = false;

    /**
     * Holds the progress bar at first and later the map fragments. It is cleared before each
     * replace so the spinner view does not stay behind the map.
     */
    private FrameLayout mapContainer;

    /**
     * Taken from the application in onCreate; onLocationChanged walks its car parks and levels.
     */
    private Centre centre;

    /**
     * Sets the action bar title and back button, or sets to the default title if title==null
     */
    private void setActionBarTitle(String title) {
        if (title != null) {
            android.support.v7.app.ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayUseLogoEnabled(true);

            actionBar.setLogo(R.drawable.blank);
        } else {
            android.support.v7.app.ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayUseLogoEnabled(true);
            actionBar.setLogo(R.drawable.brand_logo);
        }
    }

    private boolean isWithinBounds(Location current, LatLong southWest, LatLong northEast) {
        Logger.debug("Checking bounds");
        LatLng sw = new LatLng(southWest.getLat(), southWest.getLng());
        LatLng ne = new LatLng(northEast.getLat(), northEast.getLng());
        // For example, sw (-27.47, 153.02) and ne (-27.46, 153.03) with current (-27.465, 153.025)
        // lie inside, so the result is true.
        LatLngBounds bounds = new LatLngBounds(sw, ne);
        LatLng cur = new LatLng(current.getLatitude(), current.getLongitude());
        return bounds.contains(cur);
    }

    /**
     * Show the centre map, unless the activity has already been destroyed
     */
    private void showCentreMap() {
        if (!isActivityDestroyed()) {
            // Removes the progress bar inflated in onCreate before the map fragment is added.
            mapContainer.removeAllViews();

            FragmentManager fragmentMgr = getSupportFragmentManager();
            fragmentMgr.beginTransaction()
                    .replace(R.id.mapview_container, CentreCarParksMapFragment.newInstance())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void showCarPark(CarPark carPark, boolean addToBackstack) {
        mapContainer.removeAllViews();

        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        CarParkMapFragment f = CarParkMapFragment.newInstance(carPark, getString(R.string.ga_screen_save_carpark_map));
        // onLocationChanged passes false, so its car park map is not back-stacked and back then
        // finishes the activity.
        if (addToBackstack) {
            t.replace(R.id.mapview_container, f).addToBackStack(null).commit();
        } else {
            t.replace(R.id.mapview_container, f).commit();
        }
        // Switches the bar from the logo to the car park name with an up arrow; popping the back
        // stack resets it.
        setActionBarTitle(carPark.getName());
    }

    @Override
    public void onBackPressed() {
        Logger.debug("Pressed back");
        FragmentManager fragmentMgr = getSupportFragmentManager();
        int count = fragmentMgr.getBackStackEntryCount();
        Logger.debug("Backstack count: " + count);
        // With an empty back stack nothing can be popped, so the activity ends; super is not
        // called.
        if (count == 0) {
            finish();
        } else {
            setActionBarTitle(null);
            fragmentMgr.popBackStack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_container);
        super.setupToolbar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setActionBarTitle(null);

        mapContainer = (FrameLayout) findViewById(R.id.mapview_container);
        // The spinner shows until onLocationChanged replaces it with a map.
        getLayoutInflater().inflate(R.layout.progress_bar, mapContainer);

        centre = ((CentreApplication)getApplicationContext()).getCentre();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    @Override
    public void onLocationChanged(IALocation location) {
        // Only one location fix is needed, stop listening for location updates
        Logger.debug("Got current location");
        // Removed at once so only one fix drives the map choice. onResume requests updates again,
        // so each resume can pick a map afresh.
        getLocationManager().removeLocationUpdates(this);

        CarPark carPark = null;

        // Check if the current location is within any car park lat long bounds
        for (CarPark cp : centre.getCarParks()) {
            for (Level l : cp.getLevels()) {
                if (isWithinBounds(location.toLocation(), l.getSouthWest(), l.getNorthEast())) {
                    Logger.debug("Current location is within the " + cp.getName() + " level " + l.getName());
                    carPark = cp;
                    break;
                }
            }
            if (carPark != null) {
                break;
            }
        }

        if (carPark !=null) {
            // We found one, show it
            showCarPark(carPark, false);
        } else {
            // No car park for where we are, just show the centre map
            Logger.debug("User's current location not within a car park");
            // Also reached when the centre has no car parks or no levels.
            showCentreMap();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean selected = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Arrow button back
                Logger.debug("User pressed home in centre map");
                FragmentManager fragmentMgr = getSupportFragmentManager();
                int count = fragmentMgr.getBackStackEntryCount();
                Logger.debug("Backstack count: " + count);
                // Same rule as onBackPressed: finish on an empty back stack, otherwise pop and
                // restore the logo title.
                if (count == 0) {
                    finish();
                } else {
                    setActionBarTitle(null);
                    fragmentMgr.popBackStack();
                }
                selected = true;
                break;
            default:
                selected = super.onOptionsItemSelected(item);
                break;
        }
        return selected;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the request in onResume so no updates arrive while paused.
        getLocationManager().removeLocationUpdates(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh request each resume; the first fix stops it again in onLocationChanged.
        getLocationManager().requestLocationUpdates(IALocationRequest.create(), this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /**
     * Read by showCentreMap to skip fragment work once onDestroy has run.
     */
    public boolean isActivityDestroyed() {
        return destroyed;
    }

}

/*
 * Shows results for one CategoryType across tabbed pages while tracking the user's position
 * through the location SDK. onCreate reads the category from the intent or from saved state before
 * setupToolbar runs, because the toolbar title needs it. It then binds a ViewPager to
 * CategoryPagerAdapter and links the tabs to the pager. Location updates are requested in onResume
 * and removed in onPause. Each fix is kept as a platform Location that pages can read through
 * getUserLocation.
 */
package au.com.selnozo.activity;

import android.location.Location;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import au.com.selnozo.util.CategoryType;

import com.colonial.cfsgam.myerbrisbane.R;
import com.alrirex.android.sdk.IALocation;
import com.alrirex.android.sdk.IALocationListener;
import com.alrirex.android.sdk.IALocationRequest;

import util.logging.Logger;

public class CategorySearchActivity extends BaseActivity
        implements TabLayout.OnTabSelectedListener, IALocationListener {

    /**
     * Must be set before setupToolbar and onSaveInstanceState run, since both call getName on it.
     */
    CategoryType category;
    /**
     * Null until the first location update arrives after onResume.
     */
    private Location userLocation;
    private CategoryPagerAdapter pagerAdapter;
    private ViewPager viewPager;

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        Logger.debug("Selected tab index: " + tab.getPosition());
        // A tab's position is used directly as the pager page index.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Nothing to do here.
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Nothing to do here.
    }


    @Override
    public void setupToolbar() {
        super.setupToolbar();
        android.support.v7.app.ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayShowHomeEnabled(true);
        // Depends on category having been assigned earlier in onCreate.
        actionbar.setTitle(category.getName());
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setDisplayUseLogoEnabled(true);
        actionbar.setLogo(R.drawable.blank);
    }

    @Override
    public void onBackPressed() {
        Logger.debug("Back pressed in Category Search Activity");
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("doing onCreate");
        // Intent extras take precedence over saved state. Any extras bundle selects this branch,
        // even one without "category_extra".
        if (getIntent().getExtras() != null) {
            category = (CategoryType) getIntent().getExtras().getSerializable("category_extra");
            Logger.debug("Initialised category from intent extras: " + category.getName());
        } else if (savedInstanceState != null && savedInstanceState.getSerializable("category_extra") != null) {
            category = (CategoryType) savedInstanceState.getSerializable("category_extra");
            Logger.debug("Initialised category from saved instance: " + category.getName());
        }

        setContentView(R.layout.activity_store_search);
        setupToolbar();

        pagerAdapter = new CategoryPagerAdapter(this, getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // Replaces the listener that setupWithViewPager installed, so tab taps reach the pager
        // through onTabSelected.
        tabLayout.setOnTabSelectedListener(this);


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_search_results, menu);
        return true;
    }

    @Override
    public void onLocationChanged(IALocation location) {

        Logger.debug("Latitude: " + location.getLatitude() + "\n"
                + "Longitude: " + location.getLongitude() + "\n"
                + "Floor(int):" + location.getFloorLevel()
        );
        // Stored as a platform Location, replacing any earlier fix.
        userLocation = location.toLocation();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean return_value = true;
        switch (item.getItemId()) {
            case android.R.id.home: {
                Logger.debug("Home/Up pressed in Category Search Activity");
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            }

            default:
                return_value = super.onOptionsItemSelected(item);
                break;
        }
        return return_value;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Matches the request made in onResume, so updates stop while the activity is paused.
        getLocationManager().removeLocationUpdates(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getLocationManager().requestLocationUpdates(IALocationRequest.create(), this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.debug("Saving category to instance state: " + category.getName());
        // Saved under the same key the intent uses, so the fallback branch in onCreate can restore
        // it.
        outState.putSerializable("category_extra", category);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Logger.debug("Status change: " + provider + "i: " + status + "\n" + extras);
    }

    /**
     * Returns null until a fix has been received.
     */
    public Location getUserLocation() {
        return userLocation;
    }
}

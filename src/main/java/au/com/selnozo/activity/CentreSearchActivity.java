/*
 * Global search screen: a search bar in the toolbar above a list of the amenity categories found
 * in the application's current centre. onCreate fetches the centre from CentreApplication before
 * building the list, which reads from it. The list holds each distinct AmenityType once, in the
 * order it is first met after sorting the centre's amenities with AmenityComparator. Taps on list
 * items go to CentreSearchItemClickListener.
 */
package au.com.selnozo.activity;

import android.app.SearchManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;

import au.com.selnozo.android.AmenityTypeAdapter;
import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.model.Amenity;
import au.com.selnozo.model.Centre;
import au.com.selnozo.util.AmenityComparator;
import au.com.selnozo.util.AmenityType;

import com.colonial.cfsgam.myerbrisbane.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import util.logging.Logger;

public class CentreSearchActivity extends BaseActivity {
    private ListView amenitiesList;
    /**
     * Fetched from the application in onCreate; setupAmenitiesList needs it to be set first.
     */
    Centre centre;

    private void setupAmenitiesList() {
        amenitiesList = (ListView) findViewById(R.id.amenities_list);

        List<Object> result_list = new ArrayList<>();
        Logger.debug("Setting amenities view ih global search");
        List<Amenity> amenities = centre.getFilteredAmenities();
        // Sorts the list returned by getFilteredAmenities in place.
        Collections.sort(amenities, new AmenityComparator());
        for (Amenity amenity : amenities) {
            Logger.debug("Checking amenity " + amenity.getName());
            // Duplicate check relies on AmenityType equality. For example, amenities of types A,
            // B, A in sorted order produce the list [A, B].
            if (!result_list.contains(AmenityType.getAmenityType(amenity.getType()))) {
                Logger.debug("Found " + AmenityType.getAmenityType(amenity.getType()).getType() + " not currently added to distinct types");
                result_list.add(AmenityType.getAmenityType(amenity.getType()));
            }
        }
        // Passes 0 as the resource id, so the adapter has to supply its own row views.
        AmenityTypeAdapter adapter = new AmenityTypeAdapter(this.getApplicationContext(), 0, result_list);
        amenitiesList.setAdapter(adapter);
        amenitiesList.setBackgroundColor(Color.WHITE);
        amenitiesList.setOnItemClickListener(new CentreSearchItemClickListener(this));
    }


    @Override
    public void setupToolbar() {
        super.setupToolbar();
        android.support.v7.app.ActionBar actionbar = getSupportActionBar();
        actionbar.setHomeButtonEnabled(true);
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setDisplayShowHomeEnabled(true);
        actionbar.setDisplayShowTitleEnabled(false);
        actionbar.setDisplayUseLogoEnabled(true);
        actionbar.setLogo(R.drawable.blank);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_centre_search);

        centre = ((CentreApplication) this.getApplicationContext()).getCentre();

        Logger.debug("Setting up action bar for search");
        // Setup action bar
        setupToolbar();

        setupAmenitiesList();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logger.debug("Setting up search bar in global search");
        // Inflate the options menu from XML
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_search, menu);

        // Get the SearchView and set the searchable configuration
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem menuItem = menu.findItem(R.id.menu_search);
        // Cast to the support-library SearchView, which must match the action view class declared
        // in the menu.
        SearchView searchView = (SearchView) menuItem.getActionView();

        // Do not iconify the widget; expand it by default
        searchView.setIconified(false);
        searchView.setIconifiedByDefault(false);
        // Assumes current activity is the searchable activity
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home: {
                Logger.debug("Home pressed, finishing Activity");
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            }
        }

        // After home has finished the activity, the item is still passed to the base class.
        return super.onOptionsItemSelected(item);
    }


}

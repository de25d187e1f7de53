/*
 * Lets the user pick a store, then opens the car park that the store lists as nearest. A
 * StoreSearchFragment fills the frame, and a filter field in the toolbar's custom view feeds
 * CarParkFilterTextWatcher. onStoreSelected records an analytics event, looks the name up in the
 * centre's car parks and starts CarParkActivity with the matching car park as the "carpark" extra.
 */
package au.com.selnozo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.EditText;

import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.fragment.StoreSearchFragment;
import au.com.selnozo.fragment.StoreSelectedListener;
import au.com.selnozo.model.CarPark;
import au.com.selnozo.model.Centre;
import au.com.selnozo.model.Store;

import com.colonial.cfsgam.myerbrisbane.R;

import util.logging.Logger;

/**
 * Activity for choosing a store in order to view its nearest car park.
 */
public class ClosestCarParkActivity extends BaseActivity implements StoreSelectedListener {

    /**
     * Created in onCreate and placed in the frame.
     */
    StoreSearchFragment storeSearchFragment;
    /**
     * Found in the custom action bar view that setupToolbar inflates.
     */
    private EditText filterField;

    @Override
    public void onStoreSelected(Store store) {

        // The store must have a location, and that location must name a car park; a null name
        // would throw at the equalsIgnoreCase call below.
        String carParkName = store.getLocation().getNearestCarPark();
        getAnalytics().trackEvent(R.string.ga_category_view,R.string.ga_action_open,carParkName);
        // Convert named car park in store to a car park object.
        Centre centre = ((CentreApplication)getApplicationContext()).getCentre();
        // Names are compared ignoring case. Each car park that matches starts its own
        // CarParkActivity, and no match starts nothing.
        for (CarPark carPark : centre.getCarParks()) {
            if(carParkName.equalsIgnoreCase(carPark.getName())) {
                Intent intent = new Intent(getApplicationContext(),CarParkActivity.class);
                intent.putExtra("carpark",carPark);
                startActivity(intent);
            }
        }

    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();
        android.support.v7.app.ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayShowHomeEnabled(true);
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setDisplayUseLogoEnabled(true);
        actionbar.setIcon(R.drawable.blank);
        actionbar.setDisplayShowTitleEnabled(true);
        actionbar.setDisplayShowCustomEnabled(true);
        actionbar.setCustomView(R.layout.actionbar_filter);

        // Must run after setCustomView; before that call there is no custom view to search.
        filterField = ((EditText) getSupportActionBar().getCustomView().findViewById(R.id.filter_field));
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Keeps a 50 pixel gap at the right end of the filter field.
        params.setMargins(0, 0, 50, 0);
        filterField.setLayoutParams(params);
        filterField.addTextChangedListener(new CarParkFilterTextWatcher(this));
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.debug("Doing StoreSearchActivity create");
        setContentView(R.layout.activity_frame);
        setupToolbar();

        storeSearchFragment =
                StoreSearchFragment
                        .newInstance(getString(R.string.ga_screen_store_for_carpark));
        // The fragment is also added to the back stack, but back is handled by onBackPressed,
        // which finishes the activity rather than popping.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment, storeSearchFragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated for this screen.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case android.R.id.home: {
                Logger.debug("Home pressed from StoreSearchActivity");
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            }
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }
}

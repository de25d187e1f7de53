package au.com.selnozo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.hf;
import android.view.Menu;
import android.view.MenuItem;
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

    StoreSearchFragment storeSearchFragment;
    private EditText filterField;

    @Override
    public void onStoreSelected(Store store) {

        // The store names its nearest car park; a null name fails at equalsIgnoreCase.
        String carParkName = store.getLocation().getNearestCarPark();
        // Tracked before the lookup, so the event is recorded even when no car park matches.
        getAnalytics().trackEvent(R.string.ga_category_view,R.string.ga_action_open,carParkName);
        // Convert named car park in store to a car park object.
        Centre centre = ((CentreApplication)getApplicationContext()).getCentre();
        // Matching is case-insensitive. No match opens nothing; several matches would start one
        // CarParkActivity each.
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
        android.support.v7.a.a_2 actionbar = g();
        actionbar.b(true);
        actionbar.c(true);
        actionbar.a(true);
        actionbar.b(R.drawable.blank);
        actionbar.d(true);
        actionbar.e(true);
        actionbar.a(R.layout.actionbar_filter);

        // Must run after actionbar_filter is set above, since the field lives in that layout.
        filterField = ((EditText) g().a().findViewById(R.id.filter_field));
        hf params = new hf(-1, -2);
        params.setMargins(0, 0, 50, 0);
        filterField.setLayoutParams(params);
        // Typing in the field is passed to CarParkFilterTextWatcher with this activity.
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
        // Runs after setContentView so the toolbar and filter field exist.
        setupToolbar();

        storeSearchFragment =
                StoreSearchFragment
                        .newInstance(getString(R.string.ga_screen_store_for_carpark));
        f()
                .a()
                .b(R.id.fragment, storeSearchFragment)
                .a((String) null)
                .b();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated; returning true still lets the menu be shown.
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

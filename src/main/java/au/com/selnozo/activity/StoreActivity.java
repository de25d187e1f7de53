/*
 * Shows one store, first as a StoreFragment built from the "STORE" intent extra, then, after
 * onViewStoreMap, as a StoreMapFragment that replaces it in the same container and goes on the
 * back stack. The viewingMap flag is saved in the instance state, so on recreation the activity
 * does not put a store fragment over the map the fragment manager restores.
 */
package au.com.selnozo.activity;

import util.logging.Logger;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import au.com.selnozo.fragment.StoreFragment;
import au.com.selnozo.fragment.ViewStoreMapListener;
import au.com.selnozo.fragment.map.StoreMapFragment;
import au.com.selnozo.model.Store;

import com.colonial.cfsgam.myerbrisbane.R;

/**
 * A page displaying information about a store, with the option to view the store on the map.
 * <p/>
 * The store object is passed in as the "STORE" intent extra.
 */
public class StoreActivity extends BaseActivity implements ViewStoreMapListener {

    private Store store;
    /**
     * Saved under "viewing_map"; when true on recreation, onCreate adds no fragment.
     */
    private boolean viewingMap;

    @Override
    public void onViewStoreMap(Store store) {
        Logger.debug("Viewing " + store.getName() + " location on map");
        viewingMap = true;
        // addToBackStack lets Back pop the map and bring the store fragment back.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment, StoreMapFragment.newInstance(store))
                .addToBackStack("nav_map")
                .commit();
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        setupToolbar();

        // Fragments in the container are restored by the fragment manager; only the map case skips
        // adding, otherwise the store fragment is built again, even on recreation.
        if (savedInstanceState != null && savedInstanceState.getBoolean("viewing_map")) {
            Logger.debug("Viewing map, not loading default store view");
            // Do not load the default store view if the viewing map flag is set in the saved state.
            viewingMap = true;
        } else {
            // store stays null when the map is restored, because the extra is read only in this
            // branch.
            store = (Store) getIntent().getSerializableExtra("STORE");

            if (store != null) {
                Logger.debug("Viewing store view for " + store.getName());
                StoreFragment storeFragment = new StoreFragment();
                Bundle args = new Bundle();
                // The fragment receives the store through its arguments under the same "STORE"
                // key.
                args.putSerializable("STORE", store);
                storeFragment.setArguments(args);
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment, storeFragment).commit();
            } else {
                Logger.warn("No store passed to StoreActivity to view");
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are inflated; returning true still lets the menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        switch (item.getItemId()) {
            case android.R.id.home:
                Logger.debug("User pressed home from store activity");
                // Up behaves like Back, so with the map shown it pops back to the store view
                // before leaving the screen.
                this.onBackPressed();
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("viewing_map", viewingMap);
        Logger.debug("Saving view instance state. viewing map: " + viewingMap);
    }
}

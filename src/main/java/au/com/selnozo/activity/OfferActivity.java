package au.com.selnozo.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import au.com.selnozo.fragment.OfferFragment;
import au.com.selnozo.fragment.StoreDetailListener;
import au.com.selnozo.fragment.map.StoreMapFragment;
import au.com.selnozo.model.Offer;
import au.com.selnozo.model.Store;
import util.logging.Logger;

import com.colonial.cfsgam.myerbrisbane.R;

/**
 * Holds the offer screen for a single offer
 * Holds a single OfferFragment to display to the user.
 * The home actionbar button is processed here
 */
public class OfferActivity extends BaseActivity implements StoreDetailListener {

    /**
     * The currently viewed offer
     */
    private Offer offer;
    /**
     * Set once the store map replaces the offer and saved under "viewing_map". It is never cleared
     * in this class, so every restore after that skips the default view.
     */
    private boolean viewingMap;

    // Sent from the fragment when the map button is clicked, replace the fragment with a map fragment
    @Override
    public void onStoreDetail(Store store) {
        Logger.debug("Viewing " + store.getName() + " location on map");
        // Set before the swap so any later state save records the map.
        viewingMap = true;
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, StoreMapFragment.newInstance(store)).addToBackStack("nav_map").commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Only the offer list (no offer passed) and the restored map get the slide-right exit.
        if (offer==null) {
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        setupToolbarNoHome();

        // On restore with the map shown, offer stays null and no default view is added.
        if (savedInstanceState!=null && savedInstanceState.getBoolean("viewing_map")) {
            Logger.debug("Viewing map, not loading default store view");
            viewingMap = true;
        } else {
            // Get the offer to display passed to this activity in the default view
            offer = (Offer) getIntent().getSerializableExtra("offer");

            if (offer != null) {
                Logger.debug("Viewing store view for " + offer.getHeadline());
                OfferFragment f = new OfferFragment();
                // The bundle carries the offer under "offer", the same key read from the intent
                // above.
                Bundle b = new Bundle();
                b.putSerializable("offer", offer);
                f.setArguments(b);

                getSupportFragmentManager().beginTransaction().replace(R.id.fragment, f).commit();
            } else {
                // This means the activity was launched without an offer object.  Just load the list of offers
                Logger.warn("No store passed to OfferActivity to view");
                au.com.selnozo.fragment.tile.OfferFragment offerListFragment = au.com.selnozo.fragment.tile.OfferFragment.newInstance();
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment, offerListFragment).commit();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean val;
        switch (item.getItemId()) {
            case android.R.id.home:
                Logger.debug("User pressed home from store activity");
                onBackPressed(); // Get super class to handle back
                if (offer==null) {
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }
                val = true;
                break;
            default:
                val = super.onOptionsItemSelected(item);
                break;
        }
        return val;
    }

    @Override
    protected void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // Key must match the one read in onCreate.
        state.putBoolean("viewing_map", viewingMap);
        Logger.debug("Saving view instance state. viewing map: " + viewingMap);
    }
}

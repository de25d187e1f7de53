/*
 * Runs indoor navigation in two stages inside one map container. onCreate shows a
 * NavigationFragment from the fragment package, seeded with an optional "destination_extra"
 * destination. When that fragment calls startNavigation, a map-package NavigationFragment with
 * both levels and both endpoints replaces it on the back stack under "nav_map". The navigating
 * flag is saved as "is_navigating", so a recreated activity keeps the restored route map. Location
 * tracking is switched on before the layout is set.
 */
package au.com.selnozo.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;

import au.com.selnozo.fragment.NavigationCallback;
import au.com.selnozo.fragment.NavigationFragment;
import au.com.selnozo.model.map.NavigableDestination;

import com.colonial.cfsgam.myerbrisbane.R;

import util.logging.Logger;

public class NavigationActivity extends BaseActivity implements NavigationCallback {

    /**
     * Becomes true once a route is started, and is also restored from saved state.
     */
    private boolean navigating;

    @Override
    public void startNavigation(String startLevel, String endLevel, NavigableDestination startDestination, NavigableDestination endDestination, boolean amenityLocationKnown) {
        // startDestination may be null, but endDestination is dereferenced here and must not be.
        Logger.debug("Launching navigation from " + (startDestination != null ? startDestination.getName() : "current location") +
                " to " + endDestination.getName());
        navigating = true;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.mapview_container, au.com.selnozo.fragment.map.NavigationFragment.newInstance(startLevel, endLevel, startDestination, endDestination, amenityLocationKnown))
                .addToBackStack("nav_map")
                .commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("Launching NavigationActivity");
        setTrackLocation(true);

        setContentView(R.layout.activity_map_container);
        setupToolbarNoHome();

        if (savedInstanceState != null && savedInstanceState.getBoolean("is_navigating")) {
            Logger.debug("Showing navigation map activity after restoration");
            navigating = true;
        } else {
            // Stays null when there are no extras or no "destination_extra" key, and the start
            // fragment then receives null.
            NavigableDestination destination = null;

            if (getIntent().getExtras() != null) {
                destination = (NavigableDestination) getIntent().getExtras().getSerializable("destination_extra");
            }
            Logger.debug("Launching navigation start with destination " + (destination != null ? destination.getName() : null));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.mapview_container, NavigationFragment.newInstance(destination))
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean return_value = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                FragmentManager fm = getSupportFragmentManager();
                int bc = fm.getBackStackEntryCount();
                Logger.debug("Backstack count: " + bc);
                // An empty back stack means the start screen is showing, so home finishes;
                // otherwise the back stack is popped and the activity stays.
                if (bc == 0) {
                    // With an empty stack the start screen is on top, so home finishes the
                    // activity; otherwise it pops back from the route map.
                    finish();
                } else {
                    fm.popBackStack();
                }
                break;

            default:
                return_value = super.onOptionsItemSelected(item);
                break;
        }
        return return_value;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.debug("Saving instance state. Currently navigating: " + navigating);
        // onCreate reads this flag back to decide whether to skip adding the start fragment.
        outState.putBoolean("is_navigating", navigating);
    }
}

/*
 * Shows the user's saved favourites and can switch to a map of them. onCreate adds a
 * FavouritesFragment. When that fragment asks for a map through FavouritesMapListener,
 * onMapRequested replaces it with a SearchResultsMapFragment on the back stack. viewingMap is
 * saved as "viewing_map", so recreation keeps the restored fragments instead of adding the list
 * again.
 */
package au.com.selnozo.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;

import au.com.selnozo.fragment.FavouritesFragment;
import au.com.selnozo.fragment.FavouritesMapListener;
import au.com.selnozo.fragment.map.SearchResultsMapFragment;

import com.colonial.cfsgam.myerbrisbane.R;

import java.util.List;

import util.logging.Logger;

/**
 * Activity for the favourites screen.
 */
public class FavouritesActivity extends BaseActivity implements FavouritesMapListener {

    /**
     * Becomes true on the first map request and is not reset anywhere in this class.
     */
    private boolean viewingMap;

    @Override
    public void onMapRequested(List<Object> favourites) {
        Logger.debug("Favourites passed to SearchResultsCentreMapFragment");
        viewingMap = true;
        FragmentManager fm = getSupportFragmentManager();
        SearchResultsMapFragment searchResultsFragment = SearchResultsMapFragment.newInstance(favourites);
        fm.beginTransaction()
                .replace(R.id.fragment, searchResultsFragment)
                .addToBackStack(SearchResultsMapFragment.class.toString())
                .commit();
    }

    @Override
    public void onBackPressed() {
        // Pops the map entry when there is one; otherwise the activity finishes.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        setupToolbarNoHome();

        FavouritesFragment fragment;

        if (savedInstanceState != null && savedInstanceState.getBoolean("viewing_map")) {
            Logger.debug("Viewing map, not loading default store view");
            viewingMap = true;
        } else {
            fragment = FavouritesFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment, fragment)
                    .commit();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home: {
                Logger.debug("User pressed home from favourites activity");
                // Home goes through onBackPressed, so the slide transition is requested there and
                // again on the next line.
                onBackPressed();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            }
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("viewing_map", viewingMap);
        Logger.debug("Saving view instance state. viewing map: " + viewingMap);
    }
}

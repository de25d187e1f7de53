/*
 * Shows one news or event item passed in the "newsevent" intent extra, or the news/event list when
 * no item is passed. News items and events get different detail fragments in the same frame. When
 * a fragment reports its map button, a map fragment replaces the detail on the back stack and
 * viewingMap is set. viewingMap is saved with the instance state so that a recreated activity
 * skips loading and keeps the fragment the fragment manager restores. The back and home handlers
 * use a null newsEvent to choose a slide-out animation.
 */
package au.com.selnozo.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import au.com.selnozo.fragment.NewsEventFragment;
import au.com.selnozo.fragment.EventFragment;
import au.com.selnozo.fragment.NewsEventSelectionListener;
import au.com.selnozo.fragment.map.NewsEventMapFragment;
import au.com.selnozo.model.NewsEvent;
import au.com.selnozo.util.NewsEventType;
import util.logging.Logger;

import com.colonial.cfsgam.myerbrisbane.R;

/**
 * Displays the details for a single News/Event item
 */
public class NewsEventActivity extends BaseActivity implements NewsEventSelectionListener {

    private boolean viewingMap;
    /**
     * Stays null when no extra was passed or when the activity is recreated while the map is
     * showing, since the restore branch never reads the intent.
     */
    private NewsEvent newsEvent;

    // Called from a news/event fragment when the map button is clicked, replace the news fragment with a map fragment
    @Override
    public void onNewsEventSelected(NewsEvent newsEvent) {
        Logger.debug("Viewing " + newsEvent.getName() + " location on map");
        viewingMap = true;
        // Adding to the back stack lets back pop the map and return to the detail fragment instead
        // of leaving the activity.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, NewsEventMapFragment.newInstance(newsEvent)).addToBackStack("nav_map").commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide animation applies only when no item was loaded, that is, for the list view or
        // a restored map screen.
        if (newsEvent==null) {
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        setupToolbarNoHome();

        // getBoolean gives false for a missing key, so a saved state from before any map was shown
        // still reloads the default fragment.
        if (savedInstanceState!=null && savedInstanceState.getBoolean("viewing_map")) {
            Logger.debug("Viewing map, not loading default store view");
            viewingMap = true;
        } else {
            // Get the single news item passed from whatever launched this activity
            newsEvent = (NewsEvent) getIntent().getSerializableExtra("newsevent");

            if (newsEvent != null) {
                Logger.debug("Viewing store view for " + newsEvent.getHeadline());

                // News items and events are shown by different fragments
                if (newsEvent.getType().equals(NewsEventType.NEWS)) {
                    NewsEventFragment newsFragment = NewsEventFragment.newInstance(newsEvent);
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment, newsFragment).commit();
                } else {
                    EventFragment eventFragment = EventFragment.newInstance(newsEvent);
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment, eventFragment).commit();
                }

            } else {
                // This means the activity was launched without a news/event object.  Just load the list of news/events
                Logger.warn("No store passed to OfferActivity to view");
                // Fully qualified because a list fragment shares its simple name with the imported
                // detail NewsEventFragment.
                au.com.selnozo.fragment.tile.NewsEventFragment newsListFragment = au.com.selnozo.fragment.tile.NewsEventFragment.newInstance();
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment, newsListFragment).commit();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Nothing is inflated, so the menu stays empty while still being displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean val;
        switch (item.getItemId()) {
            case android.R.id.home:
                Logger.debug("User pressed home from store activity");
                onBackPressed(); // Get super class to handle back
                // onBackPressed above already applies the same transition when newsEvent is null,
                // so this call sets it a second time.
                if (newsEvent==null) {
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
        // Read back in onCreate on recreation to decide whether to skip loading the default
        // fragment.
        state.putBoolean("viewing_map", viewingMap);
        Logger.debug("Saving view instance state. viewing map: " + viewingMap);
    }
}

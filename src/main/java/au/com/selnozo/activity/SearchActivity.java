package au.com.selnozo.activity;

import android.app.LoaderManager;
import android.app.SearchManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CursorAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import au.com.selnozo.android.CentreResultsProvider;
import au.com.selnozo.android.SearchResultsAdapter;
import au.com.selnozo.database.AmenityDao;
import au.com.selnozo.database.NewsEventDao;
import au.com.selnozo.database.OfferDao;
import au.com.selnozo.database.PreferencesDao;
import au.com.selnozo.database.StoreDao;
import au.com.selnozo.model.Amenity;
import au.com.selnozo.model.LatLong;
import au.com.selnozo.model.NewsEvent;
import au.com.selnozo.model.Offer;
import au.com.selnozo.model.Preferences;
import au.com.selnozo.model.Store;
import au.com.selnozo.model.map.SavedCarPark;
import au.com.selnozo.util.NewsEventType;
import util.logging.Logger;

import com.colonial.cfsgam.myerbrisbane.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Raw LoaderCallbacks, so onLoadFinished receives an Object and casts it to Cursor.
 */
public class SearchActivity extends BaseActivity implements LoaderManager.LoaderCallbacks {

    /**
     * Null until the first non-empty result; onLoaderReset checks for that.
     */
    CursorAdapter adapter;

    private String query;
    private StoreDao storeRepository;
    private AmenityDao amenityRepository;
    private OfferDao offerRepository;
    private NewsEventDao newsEventRepository;

    // Lets the search suggestion click listener open the selected result
    static void launchResult(SearchActivity activity, String dataType, String data) {
        activity.openResult(dataType, data);
    }

    /**
     * dataType picks the branch and decides what data means. It is an id for STORE, OFFER, EVENT
     * and NEWS, an amenity type for AMENITY, and unused for MY_CAR. An unknown or null dataType
     * opens nothing.
     */
    private void openResult(String dataType, String data) {

        if ("STORE".equals(dataType)) {
            // data must match an existing store, since the result is dereferenced at once.
            Store store = storeRepository.getStore(data);
            getAnalytics().trackEvent(R.string.ga_category_view, R.string.ga_action_open, store.getName());
            Logger.debug("Launching activity to show " + store.getName());
            Intent intent = new Intent(getApplicationContext(), StoreActivity.class);
            intent.putExtra("STORE", store);
            startActivity(intent);
        } else if ("AMENITY".equals(dataType)) {
            // Find out what amenities we have
            Logger.debug("Launching activity to show " + dataType + " amenities on map");

            List<Amenity> amenities = amenityRepository.getAmenitiesByType(data);

            Intent i = new Intent(getApplicationContext(), CentreMapActivity.class);
            // The list must be a Serializable implementation at run time, or this cast throws
            // ClassCastException.
            i.putExtra("search_results", (Serializable) amenities);
            startActivity(i);
        } else if ("MY_CAR".equals(dataType)) {
            Logger.debug("Launching activity to navigate back to car");
            // The saved spot, as ParkingFragment navigates to it; data plays no part for the car.
            Preferences prefs = new PreferencesDao(getApplicationContext()).loadPreferences();
            SavedCarPark myCar = new SavedCarPark();
            myCar.setLevel(prefs.getCarParkLevel());
            myCar.setLatLng(new LatLong(prefs.getCarParkLat(), prefs.getGetCarParkLng()));
            myCar.setName(getString(R.string.my_car));
            getAnalytics().trackEvent(R.string.ga_category_map, R.string.ga_action_navigate_saved_carpark, "");
            Intent intent = new Intent(getApplicationContext(), NavigationActivity.class);
            intent.putExtra("destination_extra", myCar);
            Logger.debug("Navigating to " + myCar.getName());
            startActivity(intent);
        } else if ("OFFER".equals(dataType)) {
            // data must match an active offer, since the result is dereferenced at once.
            Offer offer = offerRepository.getActiveOffer(data);
            Logger.debug("Clicked " + offer.getHeadline());
            // track open event, category = view
            getAnalytics().trackEvent(
                    R.string.ga_category_view,
                    R.string.ga_action_open,
                    offer.getHeadline());
            Intent intentOffer = new Intent(getApplicationContext(), OfferActivity.class);
            // "offer" is the extra OfferActivity reads; without it that activity shows the offer
            // list.
            intentOffer.putExtra("offer", offer);
            startActivity(intentOffer);
        } else if ("EVENT".equals(dataType) || "NEWS".equals(dataType)) {
            // EVENT and NEWS share one branch. NewsEventActivity picks the fragment from the
            // item's own type.
            NewsEvent newsevent = newsEventRepository.getActiveNewsEvent(data);
            Logger.debug("Clicked " + newsevent.getHeadline());
            // track open event, category = view
            getAnalytics().trackEvent(
                    R.string.ga_category_view,
                    R.string.ga_action_open,
                    newsevent.getHeadline());
            Intent intentNews = new Intent(getApplicationContext(), NewsEventActivity.class);
            // "newsevent" is the extra NewsEventActivity reads; without it that activity shows the
            // news/event list.
            intentNews.putExtra("newsevent", newsevent);
            startActivity(intentNews);
        }
    }

    public void onSearchResults(Loader<Cursor> loader, Cursor cursor) {

        // Zero rows shows a message in place of a list and leaves adapter unset.
        if (cursor.getCount() > 0) {

            Logger.debug("Found " + cursor.getCount() + " search results");

            ListView list = (ListView) findViewById(R.id.search_result_list);

            Logger.debug("Creating cursor adapter");

            // With this flag the adapter observes the cursor for content changes.
            adapter = new SearchResultsAdapter(getApplicationContext(), cursor, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
            list.setAdapter(adapter);

            // Set an item click listener for the ListView
            list.setOnItemClickListener(new SearchSuggestionClickListener(this));
        } else {
            // Got no results
            Logger.debug("No search results found matching " + query);
            final TextView textView = new TextView(this);

            textView.setText("No results found that match search \"" + query + "\"");

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so 20 is not scaled for screen density.
            params.setMargins(20, 20, 20, 20);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            textView.setLayoutParams(params);
            // The single-argument setTextSize uses sp units.
            textView.setTextSize(18);

            LinearLayout v = (LinearLayout) findViewById(R.id.search_result_list_wrap);
            v.addView(textView);
        }
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();

        // Show the arrow in the header
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setLogo(R.drawable.blank);
        actionBar.setTitle("Search results");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Accept a query from the search widget
     * or
     * User clicked one of the search suggestions, which opens the activity straight to the item
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("Starting search activity");
        setContentView(R.layout.list_layout);

        Intent intent = getIntent();

        storeRepository = new StoreDao(getApplicationContext());
        amenityRepository = new AmenityDao(getApplicationContext());
        offerRepository = new OfferDao(getApplicationContext());
        newsEventRepository = new NewsEventDao(getApplicationContext());

        // Show the arrow in the header
        setupToolbar();

        // query is set before initLoader because onCreateLoader builds the URI from it. With any
        // action other than SEARCH or VIEW, nothing is loaded and the screen stays empty.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            query = intent.getStringExtra(SearchManager.QUERY);
            Logger.debug("User has searched globally for " + query);
            getAnalytics().trackEvent(R.string.ga_category_event, R.string.ga_action_search, query);
            getLoaderManager().initLoader(0, null, this);

        } else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            // User has selected a suggestion from the custom search results,
            // extra is the type of search result / data
            String dataType = intent.getStringExtra(SearchManager.EXTRA_DATA_KEY);
            // For AMENITY results this is the amenity type, not an id.
            String data = intent.getDataString(); // This is the id
            Logger.debug("User has chosen to view " + data + " of type" + dataType + " from custom search suggestions");
            getAnalytics().trackEvent(R.string.ga_category_event, R.string.ga_action_search, data);
            openResult(dataType, data);
            // Finishes after starting the item, so back skips this empty screen and returns to the
            // caller.
            finish();
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int loaderID, Bundle bundle) {
        Logger.debug("Returning loader to search for " + query);
        // The query is appended as the last path segment. For example, "shoes" gives STORE_URI +
        // "/shoes".
        return new CursorLoader(
                this,
                Uri.parse(CentreResultsProvider.STORE_URI + "/" + Uri.encode(query)),
                null,
                null,
                null,
                null
        );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search_results, menu);
        return true;
    }

    @Override
    public void onLoadFinished(Loader loader, Object cursor) {
        onSearchResults(loader, (Cursor) cursor);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Release the cursor held by the adapter
        Logger.debug("Re-setting cursor");
        if (adapter != null) {
            Logger.debug("Adapter not null, setting cursor to null");
            adapter.changeCursor(null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean val;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Arrow button back
                Logger.debug("User clicked home in search");
                finish();
                val = true;
                break;
            case R.id.action_map:
                // Show results on map
                // Query data for any objects matching the search term
                Logger.debug("Querying data for objects matching " + query + " to show on centre map");
                // Retailer matches are appended to this list below, so it must support add().
                List<Store> stores = storeRepository.searchStores(query);
                Logger.debug("Showing " + stores.size() + " stores");

                // The raw query is matched as an amenity type, the same lookup openResult uses for
                // AMENITY.
                List<Amenity> amenities = amenityRepository.getAmenitiesByType(query);
                Logger.debug("Showing " + amenities.size() + " amenities");

                // If we also found offers, show those store locations
                List<Offer> offers = offerRepository.searchOffersByHeadline(query);
                // An offer's store is added only when no store in the list already has exactly the
                // retailer's name. Even then, only the first store the retailer search returns is
                // added.
                for (Offer offer : offers) {

                    boolean foundStore = false;

                    // Only add the store if we haven't already found it via store name
                    for (Store store : stores) {
                        if (store.getName().equals(offer.getRetailer())) {
                            foundStore = true;
                            break;
                        }
                    }

                    if (!foundStore) {
                        // Look for stores matching the retailer name
                        List<Store> retailers = storeRepository.searchStores(offer.getRetailer());
                        if (retailers.size() > 0) {
                            stores.add(retailers.get(0));
                        }
                    }
                }

                // If we also found events, show those on the map too
                List<NewsEvent> events = newsEventRepository.searchNewsEvents(query, NewsEventType.EVENT);
                List<NewsEvent> eventsOnMap = new ArrayList<>();
                for (NewsEvent event : events) {
                    // A latitude or longitude of exactly 0 counts as unset, and at least one level
                    // is required. Events failing either check are left off the map.
                    if (event.getLocation() != null
                            && event.getLocation().getLatitude() != 0
                            && event.getLocation().getLongitude() != 0
                            && event.getLocation().getLevels() != null
                            && event.getLocation().getLevels().size() > 0) {
                        eventsOnMap.add(event);
                    }
                }

                // Markers go stores, then amenities, then events, in one mixed list. Every element
                // must itself be serializable for the extra to be written.
                List<Object> markers = new ArrayList<>();
                markers.addAll(stores);
                markers.addAll(amenities);
                markers.addAll(eventsOnMap);

                Intent i = new Intent(getApplicationContext(), CentreMapActivity.class);
                i.putExtra("search_results", (Serializable) markers);
                startActivity(i);

                val = true;
                break;
            default:
                val = super.onOptionsItemSelected(item);
                break;
        }
        return val;
    }
}

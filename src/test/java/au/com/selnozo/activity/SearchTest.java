/*
 * Drives the app's search screens end to end under Robolectric, one fresh Host per test, through
 * menu taps, typed queries, picked suggestions and result rows. Helpers reach the toolbar, the
 * search field and its suggestions cursor, and read the search pins off the shown map.
 * ShadowSearchables stands in for the platform's SearchManager, so the search field gets the
 * activity's searchable configuration and can suggest. Each step waits on host.await until the
 * screen it needs has caught up before it taps or reads anything.
 */
package au.com.selnozo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import au.com.selnozo.Host;
import au.com.selnozo.android.StoreProvider;
import au.com.selnozo.database.PreferencesDao;
import au.com.selnozo.model.NewsEvent;
import au.com.selnozo.model.Offer;
import au.com.selnozo.model.Preferences;
import au.com.selnozo.model.Store;
import au.com.selnozo.model.map.NavigableDestination;

import com.colonial.cfsgam.myerbrisbane.R;
import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.SupportMapFragment;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The shadow is set for the whole class, so every test's SearchManager answers getSearchableInfo
 * through ShadowSearchables.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SearchTest.ShadowSearchables.class)
public class SearchTest {

    /**
     * The platform's part that Robolectric leaves out (its SearchManager has no searchables): the
     * searchable configuration an activity names, itself or through its default_searchable.
     */
    @Implements(SearchManager.class)
    public static class ShadowSearchables {
        /**
         * Reads the activity's meta-data. If that names an android.app.default_searchable, the
         * class it names, taken in the app's own package, becomes the target; otherwise the
         * activity itself does. It then loads the target's android.app.searchable XML and returns
         * null when there is none, which leaves the activity without search. SearchableInfo's
         * constructor is not public, so it is called by reflection.
         */
        @Implementation
        protected SearchableInfo getSearchableInfo(ComponentName activity) throws Exception {
            Context app = RuntimeEnvironment.getApplication();
            PackageManager pm = app.getPackageManager();
            // metaData is null for an activity that declares no meta-data, so the check below
            // guards against it before it looks up the key.
            Bundle meta = pm.getActivityInfo(activity, PackageManager.GET_META_DATA).metaData;
            ComponentName target = meta != null && meta.containsKey("android.app.default_searchable")
                    ? new ComponentName(app, meta.getString("android.app.default_searchable")) : activity;
            ActivityInfo info = pm.getActivityInfo(target, PackageManager.GET_META_DATA);
            XmlResourceParser xml = info.loadXmlMetaData(pm, "android.app.searchable");
            if (xml == null) {
                return null;
            }
            // Skips the document start and any text up to the root element, since the attribute
            // set handed to SearchableInfo reads the parser's current tag.
            while (xml.next() != XmlPullParser.START_TAG) {
            }
            return ReflectionHelpers.callConstructor(SearchableInfo.class, ClassParameter.from(Context.class, app),
                    ClassParameter.from(AttributeSet.class, Xml.asAttributeSet(xml)), ClassParameter.from(ComponentName.class, target));
        }
    }

    /**
     * Created anew before each test and closed after it, so no test sees another's activities.
     */
    private Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host();
    }

    @After
    public void tearDown() {
        host.close();
    }

    private static Toolbar toolbar(Activity activity) {
        return (Toolbar) activity.findViewById(R.id.activity_actionbar);
    }

    private static void tapMenu(Activity activity, int id) {
        // performIdentifierAction returns false when no menu item with that id handled the call,
        // so a missing or ignored item fails the test here, not at a later step.
        assertTrue(toolbar(activity).getMenu().performIdentifierAction(id, 0));
    }

    private ContainerActivity openApp() throws Exception {
        ContainerActivity main = host.home();
        // On a first launch the drawer stays open until the user closes it.
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START, false);
        // The search item only exists once the toolbar's menu has been built, so tapping before
        // this check passes could hit an empty menu.
        host.await(() -> toolbar(main).getMenu().findItem(R.id.action_search) != null);
        return main;
    }

    /** From the app's start to the search screen through the main screen's search item. */
    private CentreSearchActivity openSearch() throws Exception {
        ContainerActivity main = openApp();
        tapMenu(main, R.id.action_search);
        // host.next gives the activity of the given class started from main.
        return host.next(main, CentreSearchActivity.class);
    }

    /**
     * Shows or hides the window, the window manager's part: Robolectric's never shows it, and the
     * search field suggests only in a shown window. Shown only while typing, since a shown window
     * redraws its blinking cursor, and Robolectric's drawing slows down with every frame.
     */
    private void showWindow(Activity activity, boolean shown) {
        // dispatchAppVisibility is called by reflection on the decor view's parent, and host.idle
        // then runs what that call queued.
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getParent(), "dispatchAppVisibility",
                ClassParameter.from(boolean.class, shown));
        host.idle();
    }

    private static SearchView searchView(CentreSearchActivity search) {
        return (SearchView) toolbar(search).getMenu().findItem(R.id.menu_search).getActionView();
    }

    /** Types the text in the search field and waits for its suggestions. */
    private Cursor type(CentreSearchActivity search, String text) throws Exception {
        SearchView view = searchView(search);
        // The old cursor is kept so the wait below passes only when the adapter holds a different
        // cursor object, not the one from an earlier query.
        Cursor before = view.getSuggestionsAdapter().getCursor();
        showWindow(search, true);
        view.setQuery(text, false);
        // The window is hidden again only after the new cursor arrives, because suggestions come
        // only while it is shown.
        host.await(() -> view.getSuggestionsAdapter().getCursor() != before);
        showWindow(search, false);
        return view.getSuggestionsAdapter().getCursor();
    }

    /**
     * Moves the cursor to its first row and reads SUGGEST_COLUMN_TEXT_1 from each row in order. An
     * empty cursor counts as already past its last row, so it yields an empty list.
     */
    private static List<String> texts(Cursor rows) {
        List<String> texts = new ArrayList<>();
        for (rows.moveToFirst(); !rows.isAfterLast(); rows.moveToNext()) {
            texts.add(rows.getString(rows.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        }
        return texts;
    }

    /** Picks the suggestion as a tap on its row does. */
    private static void pick(SearchView view, int position) {
        ((AutoCompleteTextView) view.findViewById(R.id.search_src_text)).getOnItemClickListener().onItemClick(null, null, position, 0);
    }

    /** The search results' pins on the shown map (default markers, hue 28, among the centre's own). */
    private List<LatLng> pins(CentreMapActivity activity) throws Exception {
        // The map is the SupportMapFragment nav_map inside the fragment shown in
        // mapview_container.
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.mapview_container);
        // A one-element array lets the getMapAsync callback hand the map out of its lambda.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) shown.getChildFragmentManager().findFragmentById(R.id.nav_map)).getMapAsync(m -> map[0] = m);
        List<LatLng> pins = new ArrayList<>();
        // Each check starts the list afresh and passes once at least one matching pin is on the
        // map, so the markers are read only after they have been placed.
        host.await(() -> {
            pins.clear();
            for (Marker marker : map[0] == null ? Collections.<Marker>emptyList() : map[0].getMarkers()) {
                // Only markers with an icon of hue 28 count, which leaves out the map's other
                // markers.
                if (marker.getIcon() != null && marker.getIcon().getHue() == 28f) {
                    pins.add(marker.getPosition());
                }
            }
            return !pins.isEmpty();
        });
        return pins;
    }

    /**
     * Reaches search from the centre map and checks the amenity types, listed in alphabetical
     * order. Tapping Toilet opens the map with one pin.
     */
    @Test
    public void searchScreenListsAmenityTypesAndARowMapsThem() throws Exception {
        // Here through the centre map's search item.
        ContainerActivity main = openApp();
        tapMenu(main, R.id.action_map);
        CentreMapActivity centreMap = host.next(main, CentreMapActivity.class);
        host.await(() -> toolbar(centreMap).getMenu().findItem(R.id.action_search) != null);
        tapMenu(centreMap, R.id.action_search);
        CentreSearchActivity search = host.next(centreMap, CentreSearchActivity.class);
        ListView list = (ListView) search.findViewById(R.id.amenities_list);
        List<String> names = new ArrayList<>();
        // Each row view is built with no view to reuse, and its text is read as the label shown.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        assertEquals(Arrays.asList("ATM", "Baby change room", "Elevator", "Entrance", "Escalator", "Information", "Toilet", "Travelator"), names);

        int toilets = names.indexOf("Toilet");
        // The row's index serves as both the position and the id of the click.
        list.performItemClick(list.getAdapter().getView(toilets, null, list), toilets, toilets);
        CentreMapActivity map = host.next(search, CentreMapActivity.class);
        assertEquals(Collections.singletonList(new LatLng(-27.47 + 0.00001, 153.0192)), pins(map));
    }

    @Test
    public void pickedSuggestionOpensItsScreen() throws Exception {
        CentreSearchActivity search = openSearch();
        SearchView view = searchView(search);
        // "shoe" matches a store name and an offer headline, with the store listed first.
        assertEquals(Arrays.asList("Stride Shoes", "20% off running shoes"), texts(type(search, "shoe")));
        pick(view, 0);
        // A picked suggestion opens SearchActivity first, which starts the store's screen and
        // finishes itself, as the check on isFinishing below shows.
        SearchActivity result = host.next(search, SearchActivity.class);
        StoreActivity store = host.next(result, StoreActivity.class);
        assertEquals("Stride Shoes", ((Store) store.getIntent().getSerializableExtra("STORE")).getName());
        assertTrue(result.isFinishing());

        // An amenity type's row maps the amenities of that type.
        assertEquals(Collections.singletonList("Baby change room"), texts(type(search, "baby")));
        pick(view, 0);
        // As with the store, SearchActivity forwards the picked amenity type to the centre map.
        CentreMapActivity map = host.next(host.next(search, SearchActivity.class), CentreMapActivity.class);
        assertEquals(Collections.singletonList(new LatLng(-27.47 + 0.00001, 153.0208)), pins(map));
    }

    /**
     * A saved car spot shows up as "My car" while it is recent and leads to navigation. Once it is
     * 25 hours old it is no longer suggested.
     */
    @Test
    public void myCarIsSuggestedWhileTheSavedSpotHoldsAndNavigatesToIt() throws Exception {
        // Here through a car park's map and its search item.
        ContainerActivity main = openApp();
        main.findViewById(R.id.nav_parking).performClick();
        host.await(() -> main.findViewById(R.id.car_parks) != null && ((ViewGroup) main.findViewById(R.id.car_parks)).getChildCount() > 0);
        ((ViewGroup) main.findViewById(R.id.car_parks)).getChildAt(0).performClick();
        CarParkActivity carPark = host.next(main, CarParkActivity.class);
        carPark.findViewById(R.id.show_map_btn).performClick();
        host.await(() -> toolbar(carPark).getMenu().findItem(R.id.action_search) != null);
        tapMenu(carPark, R.id.action_search);
        CentreSearchActivity search = host.next(carPark, CentreSearchActivity.class);
        // The spot is saved after the search screen has opened, so it takes effect on the next
        // query.
        PreferencesDao store = new PreferencesDao(host.app);
        Preferences prefs = store.loadPreferences();
        prefs.setCarParkName("North Car Park");
        prefs.setCarParkLevel("L1");
        prefs.setCarParkLat(-27.4709);
        prefs.setGetCarParkLng(153.0193);
        prefs.setCarParkSaveDate(new Date());
        store.storePreferences(prefs);

        SearchView view = searchView(search);
        assertEquals(Collections.singletonList("My car"), texts(type(search, "car")));
        pick(view, 0);
        // Only the intent is taken, not a started activity, and it is checked for its
        // NavigationActivity target and destination extra.
        Intent navigate = host.nextIntent(host.next(search, SearchActivity.class));
        assertEquals(NavigationActivity.class.getName(), navigate.getComponent().getClassName());
        NavigableDestination car = (NavigableDestination) navigate.getSerializableExtra("destination_extra");
        // The destination carries the saved level and position.
        assertEquals("L1", car.getLevel());
        assertEquals(new LatLng(-27.4709, 153.0193), car.getLatLng());

        // With the save date moved 25 hours back, the same stored preferences no longer give a
        // suggestion.
        prefs.setCarParkSaveDate(new Date(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(25)));
        store.storePreferences(prefs);
        // type waits for a new cursor, so this count is for "my car" and not the earlier "car"
        // query.
        assertEquals(0, type(search, "my car").getCount());
    }

    @Test
    public void searchListsResultsThatOpenAndMapsThem() throws Exception {
        CentreSearchActivity search = openSearch();
        // Passing true submits the query, which starts SearchActivity rather than just suggesting.
        searchView(search).setQuery("f", true);
        SearchActivity result = host.next(search, SearchActivity.class);
        ListView list = (ListView) result.findViewById(R.id.search_result_list);
        // The result list has no adapter until the search finishes.
        host.await(() -> list.getAdapter() != null);
        // Stores, amenity types, offers, then news and events.
        assertEquals(10, list.getAdapter().getCount());
        // The event comes last in the result order noted above, so it sits at index 9 of the 10
        // rows.
        int market = 9;
        assertEquals("Weekend craft market", ((TextView) list.getAdapter().getView(market, null, list)).getText().toString());
        list.performItemClick(list.getAdapter().getView(market, null, list), market, market);
        NewsEventActivity event = host.next(result, NewsEventActivity.class);
        assertEquals("Weekend craft market", ((NewsEvent) event.getIntent().getSerializableExtra("newsevent")).getHeadline());

        // The map: the matching stores and the store of a matching offer (Stride Shoes), the
        // matching amenity and the located event, on the level shown (L1).
        tapMenu(result, R.id.action_map);
        CentreMapActivity map = host.next(result, CentreMapActivity.class);
        // The map is given seven results but shows six pins, one per result on the shown level.
        assertEquals(7, ((List<?>) map.getIntent().getSerializableExtra("search_results")).size());
        assertEquals(6, pins(map).size());
    }

    @Test
    public void searchForTextWithAPercentSignFindsIt() throws Exception {
        CentreSearchActivity search = openSearch();
        searchView(search).setQuery("20% off", true);
        SearchActivity result = host.next(search, SearchActivity.class);
        ListView list = (ListView) result.findViewById(R.id.search_result_list);
        ViewGroup shown = (ViewGroup) result.findViewById(R.id.search_result_list_wrap);
        // A search with no results shows a message below the list.
        host.await(() -> list.getAdapter() != null || shown.getChildCount() > 1);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        OfferActivity offer = host.next(result, OfferActivity.class);
        assertEquals("20% off running shoes", ((Offer) offer.getIntent().getSerializableExtra("offer")).getHeadline());
    }

    @Test
    public void aSearchThatFindsNothingSaysSo() throws Exception {
        // A query matching nothing shows the message below the list, and it has to be laid out
        // with a height and visible on screen.
        CentreSearchActivity search = openSearch();
        searchView(search).setQuery("qwertyzz", true);
        SearchActivity result = host.next(search, SearchActivity.class);
        ViewGroup shown = (ViewGroup) result.findViewById(R.id.search_result_list_wrap);
        // The message is the second child of the wrapper.
        host.await(() -> shown.getChildCount() > 1);
        // The height is only set after layout, so the checks below wait until no layout is
        // pending.
        host.await(() -> !shown.isLayoutRequested());
        TextView message = (TextView) shown.getChildAt(1);
        assertEquals("No results found that match search \"qwertyzz\"", message.getText().toString());
        assertTrue(message.getHeight() > 0);
        assertTrue(message.getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void storeProviderGivesTheStoreListEveryStore() throws Exception {
        ContainerActivity main = openApp();
        main.findViewById(R.id.nav_find_store).performClick();
        StoreSearchActivity stores = host.next(main, StoreSearchActivity.class);
        ListView list = (ListView) stores.findViewById(R.id.search_result_list);
        // The count of 13 is waited for because the list fills in after the screen opens.
        host.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 13);

        // What the list's loader gets (the list itself then shows its filter's cursor).
        Cursor loaded = host.app.getContentResolver().query(StoreProvider.STORE_CONTENT_URI, null, null, null, null);
        assertEquals(13, loaded.getCount());
        loaded.moveToFirst();
        assertEquals("Active Sports", loaded.getString(loaded.getColumnIndexOrThrow("name")));
        assertEquals("111F06", loaded.getString(loaded.getColumnIndexOrThrow("store_id")));
        // The cursor comes straight from the content resolver and is closed here.
        loaded.close();
    }
}

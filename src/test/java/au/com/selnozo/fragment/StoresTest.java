/*
 * Drives the app's store screens end to end under Robolectric. Each test starts from the home
 * screen that Host builds, taps through drawer items, tiles, lists and menu actions, and checks
 * what the next screen shows or which intent was fired. A new Host is made before each test and
 * closed after it. The private helpers chain together: drawer opens a screen, storeList waits for
 * its loaded list, and pick filters that list to one store and opens it. heart, map and
 * awaitMarkerAt then check what that page shows.
 */
package au.com.selnozo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import au.com.selnozo.Host;
import au.com.selnozo.activity.CarParkActivity;
import au.com.selnozo.activity.CategorySearchActivity;
import au.com.selnozo.activity.ContainerActivity;
import au.com.selnozo.activity.FavouritesActivity;
import au.com.selnozo.activity.NavigationActivity;
import au.com.selnozo.activity.NewsEventActivity;
import au.com.selnozo.activity.OfferActivity;
import au.com.selnozo.activity.StoreActivity;
import au.com.selnozo.activity.StoreSearchActivity;
import au.com.selnozo.android.OpenHoursExpander;
import au.com.selnozo.android.StoreListAdapter;
import au.com.selnozo.database.FavouritesStore;
import au.com.selnozo.fragment.map.SearchResultsMapFragment;
import au.com.selnozo.fragment.map.StoreMapFragment;
import au.com.selnozo.fragment.tile.StoreSortType;
import au.com.selnozo.model.CarPark;
import au.com.selnozo.model.Favourable;
import au.com.selnozo.model.NewsEvent;
import au.com.selnozo.model.Offer;
import au.com.selnozo.model.Store;
import au.com.selnozo.util.CategoryType;
import au.com.selnozo.util.NewsEventType;

import com.colonial.cfsgam.myerbrisbane.R;
import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.SupportMapFragment;
import com.google.android.m4b.maps.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    /**
     * Per-test harness, replaced in setUp and closed in tearDown, so the helpers below are only
     * used between those two calls.
     */
    private Host host;

    @Before
    public void setUp() throws Exception {
        // Built fresh for each test, so no helper reuses a previous test's host or screens.
        host = new Host();
    }

    @After
    public void tearDown() {
        // @After runs whether the test passed or failed, so the host is closed either way.
        host.close();
    }

    /** Taps a drawer item and starts the screen it opens. */
    private <T extends Activity> T drawer(ContainerActivity main, int item, Class<T> expected) throws Exception {
        // The click only fires the drawer item. host.next is handed main and the expected class,
        // and returns the screen that the click started.
        main.findViewById(item).performClick();
        return host.next(main, expected);
    }

    /** Drawer, Find a store, and its list once loaded. */
    private StoreSearchActivity storeList(ContainerActivity main) throws Exception {
        StoreSearchActivity search = drawer(main, R.id.nav_find_store, StoreSearchActivity.class);
        ListView list = (ListView) search.findViewById(R.id.search_result_list);
        // The list fills asynchronously, so the condition is waited on instead of asserted once.
        // The adapter must exist before its count is read, and any count other than 13 does not
        // meet the condition.
        host.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 13);
        return search;
    }

    /** Types the filter text and opens the one store it leaves. */
    private StoreActivity pick(StoreSearchActivity search, String filter) throws Exception {
        ListView list = (ListView) search.findViewById(R.id.search_result_list);
        ((EditText) search.findViewById(R.id.filter_field)).setText(filter);
        // Setting the text is what triggers the filtering. The condition asks for exactly one row,
        // so a filter that matches several stores or none never meets it.
        host.await(() -> list.getAdapter().getCount() == 1);
        // Clicking position 0 is only meaningful because the wait above left a single row.
        shadowOf(list).performItemClick(0);
        return host.next(search, StoreActivity.class);
    }

    /**
     * Both text overloads read a TextView's current text as a String. This one searches under a
     * row or fragment root, and the Activity one searches the whole window.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String name(ListView list, int position) {
        // The rows are backed by a Cursor that is moved to the asked position, so the store name
        // is read from its name column.
        return ((Cursor) list.getItemAtPosition(position)).getString(((Cursor) list.getItemAtPosition(position)).getColumnIndex("name"));
    }

    /**
     * Clicks a view that launches something and returns the intent the click sent from activity,
     * as host.nextIntent reports it. Callers only check that intent's action, data and component.
     */
    private Intent tap(Activity activity, View view) throws Exception {
        view.performClick();
        return host.nextIntent(activity);
    }

    /** The action bar's menu, as the toolbar shows it. */
    private static Menu menu(Activity activity) {
        // The menu is taken from the toolbar with id activity_actionbar, so
        // performIdentifierAction runs the items that toolbar holds.
        return ((Toolbar) activity.findViewById(R.id.activity_actionbar)).getMenu();
    }

    /** Taps the heart and checks the toast and the icon it leaves. */
    private void heart(Activity activity, String name, boolean marked) {
        // Runs the favourite action as if it were picked from the toolbar. idle then lets the
        // toast and the icon change land before they are checked.
        menu(activity).performIdentifierAction(R.id.action_favourite, 0);
        host.idle();
        // The toast text is built from the item's name. For example, Fresh Fields with marked true
        // gives "Fresh Fields added to favourites", and with false gives "Fresh Fields removed
        // from favourites".
        assertEquals(name + (marked ? " added to" : " removed from") + " favourites", ShadowToast.getTextOfLatestToast());
        // The icon is identified by the drawable resource it was created from: the filled heart
        // when marked, and the outline otherwise.
        assertEquals(marked ? R.drawable.ic_favorite_white : R.drawable.ic_favorite_border_white,
                shadowOf(menu(activity).findItem(R.id.action_favourite).getIcon()).getCreatedFromResId());
    }

    /** The map that the map fragment shown in the activity's frame was handed. */
    private GoogleMap map(Activity activity, Class<? extends Fragment> type) throws Exception {
        // This local named host shadows the field, so the Host is reached through this.host below.
        android.support.v4.app.FragmentActivity host = (android.support.v4.app.FragmentActivity) activity;
        // Waits until the frame holds a fragment of the asked type and that fragment has added its
        // child fragments. The first child is then taken as the SupportMapFragment.
        this.host.await(() -> type.isInstance(host.getSupportFragmentManager().findFragmentById(R.id.fragment))
                && !host.getSupportFragmentManager().findFragmentById(R.id.fragment).getChildFragmentManager().getFragments().isEmpty());
        // getMapAsync hands the map to a callback. A one-element array carries it out of the
        // lambda, and the next wait polls the array until the map is set.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) host.getSupportFragmentManager().findFragmentById(R.id.fragment)
                .getChildFragmentManager().getFragments().get(0)).getMapAsync(m -> map[0] = m);
        this.host.await(() -> map[0] != null);
        return map[0];
    }

    private void awaitMarkerAt(GoogleMap map, Store store) throws Exception {
        host.await(() -> {
            for (Marker marker : map.getMarkers()) {
                // Compares with a tolerance of 0.0001 degrees on each axis instead of exact
                // equality. A marker that is further off on either axis does not count.
                if (Math.abs(marker.getPosition().latitude - store.getLocation().getLatitude()) < 0.0001
                        && Math.abs(marker.getPosition().longitude - store.getLocation().getLongitude()) < 0.0001) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void findAStoreInTheAToZListNarrowedByTheFilter() throws Exception {
        StoreSearchActivity search = storeList(host.home());
        ListView list = (ListView) search.findViewById(R.id.search_result_list);
        StoreListAdapter adapter = (StoreListAdapter) list.getAdapter();
        // A to Z, with a letter header on the first store of each letter, and the letter index.
        assertEquals("A", text(adapter.getView(0, null, list), R.id.separator));
        // Position 2 is not the first store of its letter, so its row hides the separator, while
        // position 0 carries the A header.
        assertEquals("Bloom Florist", text(adapter.getView(2, null, list), R.id.text));
        assertEquals(View.GONE, adapter.getView(2, null, list).findViewById(R.id.separator).getVisibility());
        // Section indexes count from A, so 'G' - 'A' is section 6. The first store under G is
        // expected at list position 4.
        assertEquals(4, adapter.getPositionForSection('G' - 'A'));

        // The filter "fresh" must leave a single store. pick opens that store's page, and its
        // heading must carry the same name.
        assertEquals("Fresh Fields", text(pick(search, "fresh"), R.id.store_name));
    }

    @Test
    public void theStoreListKeepsItsFilterWhenRecreated() throws Exception {
        ContainerActivity main = host.home();
        main.findViewById(R.id.nav_find_store).performClick();
        // Builds the search screen with an ActivityController from the intent the drawer click
        // sent, rather than through host.next. This gives the test a controller it can call
        // recreate on.
        ActivityController<StoreSearchActivity> controller =
                Robolectric.buildActivity(StoreSearchActivity.class, host.nextIntent(main)).setup();
        try {
            ((EditText) controller.get().findViewById(R.id.filter_field)).setText("gent");
            host.await(() -> ((ListView) controller.get().findViewById(R.id.search_result_list)).getCount() == 1);

            // recreate rebuilds the activity. The list is looked up again afterwards, so the
            // checks read the rebuilt screen's view.
            controller.recreate();
            ListView list = (ListView) controller.get().findViewById(R.id.search_result_list);
            // The adapter is checked for null first because the rebuilt list may not have one yet.
            // A count of 1 shows that the filter "gent" carried over.
            host.await(() -> list.getAdapter() != null && list.getCount() == 1);
            assertEquals("Gents Outfitters", name(list, 0));
            // The recreated field still filters the list.
            ((EditText) controller.get().findViewById(R.id.filter_field)).setText("page");
            host.await(() -> list.getCount() == 1 && "Page Turners".equals(name(list, 0)));
        } finally {
            // Torn down in finally, so the screen is ended even when an assertion above fails.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aCategoryFromTheGridListsItsStoresByNameAndByDistance() throws Exception {
        // A last known GPS fix is set before the list opens, so the distance sort below has a
        // location to measure from.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-27.4710);
        here.setLongitude(153.0200);
        shadowOf((LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        StoreSearchActivity search = storeList(host.home());
        ((TabLayout) search.findViewById(R.id.tabs)).getTabAt(1).select();
        host.idle();
        // The grid's tiles follow the order of getUsedCategories, so the category's index in that
        // list is the grid position to click.
        int index = host.app.getUsedCategories().indexOf(CategoryType.ELECTRONICS_AND_COMMUNICATION);
        // The second fragment in the support manager is taken to be the category page.
        AdapterView<?> categories = (AdapterView<?>) search.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.tile_grid);
        shadowOf(categories).performItemClick(index);

        CategorySearchActivity category = host.next(search, CategorySearchActivity.class);
        assertEquals("Electronics and Communication", category.getSupportActionBar().getTitle());
        AdapterView<?> byName = grid(category, 0);
        assertEquals(1, byName.getCount());
        assertEquals("Gadget Hub", ((Store) byName.getItemAtPosition(0)).getName());
        ((TabLayout) category.findViewById(R.id.tabs)).getTabAt(1).select();
        host.idle();
        // Page 1 of the category screen is the one sorted by distance.
        AdapterView<?> nearest = grid(category, 1);
        Store store = (Store) nearest.getItemAtPosition(0);
        float[] metres = new float[1];
        // The expected distance is recomputed with Location.distanceBetween from the same fix and
        // the store's location. The store's own value may differ from it by at most half a metre.
        Location.distanceBetween(here.getLatitude(), here.getLongitude(), store.getLocation().getLatitude(), store.getLocation().getLongitude(), metres);
        assertEquals(metres[0], store.getDistanceFromCurrentLocation(), 0.5);

        shadowOf(nearest).performItemClick(0);
        assertEquals("Gadget Hub", text(host.next(category, StoreActivity.class), R.id.store_name));
    }

    /** The tile grid of the category screen's page. */
    private AdapterView<?> grid(CategorySearchActivity category, int page) throws Exception {
        // Waits for both pages' fragments. Pages are then matched by the sort_type argument each
        // fragment was given, not by their order in the manager. Page n means
        // StoreSortType.values()[n].
        host.await(() -> category.getSupportFragmentManager().getFragments().size() == 2);
        for (Fragment fragment : category.getSupportFragmentManager().getFragments()) {
            // == is enough here because enum constants are compared by identity.
            if (fragment.getArguments().getSerializable("sort_type") == StoreSortType.values()[page]) {
                return (AdapterView<?>) fragment.getView().findViewById(R.id.tile_grid);
            }
        }
        // A page index with no fragment of that sort type fails the test here.
        throw new AssertionError("no page " + page);
    }

    @Test
    public void aHomeCategoryTileOpensThatCategory() throws Exception {
        ContainerActivity main = host.home();
        // The home screen's category row uses the same order as getUsedCategories, so this index
        // picks the Books and DVDs tile.
        int index = host.app.getUsedCategories().indexOf(CategoryType.BOOKS_AND_DVDS);
        ((ViewGroup) main.findViewById(R.id.categories)).getChildAt(index).performClick();
        CategorySearchActivity category = host.next(main, CategorySearchActivity.class);
        assertEquals("Books and DVDs", category.getSupportActionBar().getTitle());
        assertEquals("Page Turners", ((Store) grid(category, 0).getItemAtPosition(0)).getName());
    }

    @Test
    public void theStorePageShowsTheStoreAndItsButtonsOpenTheirScreens() throws Exception {
        // "bean" must narrow the list to exactly one store for pick to open it.
        StoreActivity page = pick(storeList(host.home()), "bean");
        View root = page.findViewById(R.id.fragment);
        assertEquals("Bean There Cafe", text(root, R.id.store_name));
        assertEquals("Level L1", text(root, R.id.store_level));
        OpenHoursExpander hours = (OpenHoursExpander) root.findViewById(R.id.open_hours_expander);
        View header = hours.getHeaderLayout();
        View content = hours.getContentLayout();
        // These two checks only require the header and day texts to be non-empty; they do not
        // check the wording.
        assertTrue(text(header, R.id.header_text).length() > 0);
        assertTrue(text(content, R.id.open_hours_days).length() > 0);
        // The hours content starts collapsed, and each header click toggles it: hidden, then
        // shown, then hidden again.
        assertEquals(View.GONE, content.getVisibility());
        header.performClick();
        assertEquals(View.VISIBLE, content.getVisibility());
        header.performClick();
        assertEquals(View.GONE, content.getVisibility());

        // The page's first category chip opens the category search, with the store's category
        // passed as category_extra.
        Intent intent = tap(page, ((ViewGroup) root.findViewById(R.id.categories)).getChildAt(0));
        assertEquals(CategorySearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(CategoryType.CAFES_AND_RESTAURANTS, intent.getSerializableExtra("category_extra"));

        assertEquals("07 3000 0101", text(root, R.id.contact_phone));
        // The number text and the call button both send ACTION_DIAL. The data is tel: followed by
        // the number exactly as shown, spaces included.
        intent = tap(page, root.findViewById(R.id.contact_phone));
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("tel:07 3000 0101", intent.getDataString());
        intent = tap(page, root.findViewById(R.id.store_call_btn));
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("tel:07 3000 0101", intent.getDataString());

        ((ViewGroup) root.findViewById(R.id.offer_tiles)).getChildAt(0).performClick();
        // The first offer tile opens the offer screen, with the offer passed as a serializable
        // extra.
        OfferActivity offer = host.next(page, OfferActivity.class);
        assertEquals("Two coffees for one", ((Offer) offer.getIntent().getSerializableExtra("offer")).getHeadline());

        root.findViewById(R.id.store_nav_btn).performClick();
        NavigationActivity navigation = host.next(page, NavigationActivity.class);
        assertEquals("Bean There Cafe", ((Store) navigation.getIntent().getSerializableExtra("destination_extra")).getName());

        root.findViewById(R.id.store_carpark_btn).performClick();
        CarParkActivity carPark = host.next(page, CarParkActivity.class);
        assertEquals("North Car Park", ((CarPark) carPark.getIntent().getSerializableExtra("carpark")).getName());

        root.findViewById(R.id.store_map_btn).performClick();
        // The store is read back from the page's own STORE extra, so the marker check uses the
        // location the page was opened with.
        Store store = (Store) page.getIntent().getSerializableExtra("STORE");
        // The map button puts a StoreMapFragment in the page's frame. The test passes once a
        // marker sits at the store.
        awaitMarkerAt(map(page, StoreMapFragment.class), store);
    }

    @Test
    public void contactRowsShowAsTheLayoutsFlagsAskAndOpenTheirApps() throws Exception {
        ContainerActivity main = host.home();
        main.findViewById(R.id.nav_contact).performClick();
        // The contact screen loads into the container, so the wait is for its phone row to exist.
        host.await(() -> main.findViewById(R.id.contact_phone) != null);
        View contact = main.findViewById(R.id.contact_info);
        // Each row's visibility follows the screen's layout flags: on this screen, email is shown
        // and Facebook is hidden.
        assertEquals(View.VISIBLE, contact.findViewById(R.id.contact_email).getVisibility());
        assertEquals(View.GONE, contact.findViewById(R.id.contact_facebook).getVisibility());
        // The website row opens with ACTION_VIEW and the site address. The email row uses
        // ACTION_SENDTO with a mailto: URI.
        Intent intent = tap(main, contact.findViewById(R.id.contact_website));
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://example.com", intent.getDataString());
        intent = tap(main, contact.findViewById(R.id.contact_email));
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto:info@example.com", intent.getDataString());

        main.findViewById(R.id.nav_social).performClick();
        // The social screen reuses the contact_info id. The wait therefore asks for a view
        // different from the contact one, not just a non-null one.
        host.await(() -> main.findViewById(R.id.contact_info) != contact && main.findViewById(R.id.contact_info) != null);
        View social = main.findViewById(R.id.contact_info);
        // Phone and Pinterest rows are hidden on the social screen.
        assertEquals(View.GONE, social.findViewById(R.id.contact_phone).getVisibility());
        assertEquals(View.GONE, social.findViewById(R.id.contact_pinterest).getVisibility());
        intent = tap(main, social.findViewById(R.id.contact_twitter));
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://twitter.com/example", intent.getDataString());
    }

    /** The texts of the saved favourites, in the order the favourites screen lists them. */
    private List<String> saved() {
        // Reads straight from FavouritesStore, not through any screen, so the saved order can be
        // compared as one string.
        List<String> saved = new ArrayList<>();
        for (Favourable favourite : new FavouritesStore(host.app).getFavourites()) {
            saved.add(favourite.getText());
        }
        return saved;
    }

    /** Taps the home tile whose item passes the test, and starts its screen. */
    private <T extends Activity> T homeTile(ContainerActivity main, int tiles, java.util.function.Predicate<Object> item, Class<T> expected) throws Exception {
        ViewGroup row = (ViewGroup) main.findViewById(tiles);
        for (int i = 0; i < row.getChildCount(); i++) {
            // Each tile carries its item as the view tag, so the predicate tests the tag. The
            // first tile that passes is clicked, and the method returns.
            if (item.test(row.getChildAt(i).getTag())) {
                row.getChildAt(i).performClick();
                return host.next(main, expected);
            }
        }
        // If no tile's tag passes the predicate, the test fails here.
        throw new AssertionError("no such tile");
    }

    @Test
    public void theHeartMarksAndUnmarksFavouritesThatTheFavouritesScreenListsAndMaps() throws Exception {
        ContainerActivity main = host.home();
        StoreActivity page = pick(storeList(main), "fresh");
        Store store = (Store) page.getIntent().getSerializableExtra("STORE");
        // Marks four items from four screens: the store page, its car park, an offer tile and an
        // event tile.
        heart(page, "Fresh Fields", true);
        page.findViewById(R.id.store_carpark_btn).performClick();
        heart(host.next(page, CarParkActivity.class), "North Car Park", true);
        heart(homeTile(main, R.id.offer_tiles, tag -> ((Offer) tag).getHeadline().equals("Two coffees for one"), OfferActivity.class),
                "Two coffees for one", true);
        // The event tile is the first one in the row whose item has type EVENT.
        heart(homeTile(main, R.id.newsevents_tiles, tag -> ((NewsEvent) tag).getType() == NewsEventType.EVENT, NewsEventActivity.class),
                "Weekend craft market", true);
        // The saved order is not the order the hearts were tapped: Fresh Fields was marked first
        // but comes third.
        assertEquals("[Two coffees for one, Weekend craft market, Fresh Fields, North Car Park]", saved().toString());

        FavouritesActivity favourites = drawer(main, R.id.nav_favourites, FavouritesActivity.class);
        ListView list = (ListView) favourites.findViewById(R.id.list_favourites);
        assertEquals(4, list.getCount());
        // The map action shows a SearchResultsMapFragment, and the saved Fresh Fields must get a
        // marker on it.
        menu(favourites).performIdentifierAction(R.id.action_map, 0);
        awaitMarkerAt(map(favourites, SearchResultsMapFragment.class), store);

        // Back returns from the map to the list. The list is looked up again rather than reusing
        // the earlier reference.
        favourites.onBackPressed();
        host.idle();
        ListView shown = (ListView) favourites.findViewById(R.id.list_favourites);
        // Row 2 is Fresh Fields, the third entry of the saved order above.
        assertEquals("Fresh Fields", text(shown.getAdapter().getView(2, null, shown), android.R.id.text1));
        shadowOf(shown).performItemClick(2);
        StoreActivity again = host.next(favourites, StoreActivity.class);
        assertEquals("Fresh Fields", text(again, R.id.store_name));
        // Unmarking from the reopened page removes only that store. The other three stay in their
        // order.
        heart(again, "Fresh Fields", false);
        assertEquals("[Two coffees for one, Weekend craft market, North Car Park]", saved().toString());
    }
}

/*
 * Drives the centre info, getting here and parking screens the way a user would, starting from the
 * home activity that Host builds. Helpers tap views or grid tiles and then wait for the container
 * to show a fragment of the expected type. Intents the screens fire are read back through
 * host.nextIntent, and activities they start are taken with host.next. Several tests edit the
 * loaded centre or the stored preferences before opening a screen, and they expect the screen to
 * reflect those edits. A new Host is made before each test and closed after it.
 */
package au.com.selnozo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import au.com.selnozo.Host;
import au.com.selnozo.activity.CarParkActivity;
import au.com.selnozo.activity.CentreMapActivity;
import au.com.selnozo.activity.ClosestCarParkActivity;
import au.com.selnozo.activity.ContainerActivity;
import au.com.selnozo.activity.NavigationActivity;
import au.com.selnozo.activity.SaveCarParkActivity;
import au.com.selnozo.database.FavouritesStore;
import au.com.selnozo.database.PreferencesDao;
import au.com.selnozo.fragment.directions.BusFragment;
import au.com.selnozo.fragment.directions.CarParkFragment;
import au.com.selnozo.fragment.directions.GettingHereFragment;
import au.com.selnozo.fragment.directions.ParkingFragment;
import au.com.selnozo.fragment.directions.ShuttleDirectionsFragment;
import au.com.selnozo.fragment.directions.TrainDirectionsFragment;
import au.com.selnozo.fragment.map.CarParkLevelsMapFragment;
import au.com.selnozo.fragment.tradinghours.CentreInfoFragment;
import au.com.selnozo.fragment.tradinghours.ContactFragment;
import au.com.selnozo.fragment.tradinghours.SocialFragment;
import au.com.selnozo.fragment.tradinghours.TermsFragment;
import au.com.selnozo.fragment.tradinghours.TradingHoursFragment;
import au.com.selnozo.model.CarPark;
import au.com.selnozo.model.Centre;
import au.com.selnozo.model.Preferences;
import au.com.selnozo.model.map.NavigableDestination;
import au.com.selnozo.util.OpeningHoursUtil;

import com.colonial.cfsgam.myerbrisbane.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Centre info, getting here and parking (issue 10), each reached from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class CentreInfoParkingTest {

    /**
     * This is the package that every navigation intent is expected to target.
     */
    private static final String MAPS = "com.google.android.apps.maps";

    /**
     * main and centre are set only by startHome, so each test calls it before using them.
     */
    private Host host;
    private ContainerActivity main;
    private Centre centre;

    @Before
    public void setUp() throws Exception {
        host = new Host();
    }

    @After
    public void tearDown() {
        host.close();
    }

    /** The home screen, as the user sees it after the first launch. */
    private void startHome() throws Exception {
        // centre is the object the app holds. Tests change it in place, such as by removing the
        // VIP data or the shuttle text, and expect screens opened afterwards to reflect those
        // changes.
        main = host.home();
        centre = host.app.getCentre();
    }

    /** Taps the view and waits for the drawer to put up a screen of that type. */
    private <T extends Fragment> T tapTo(View view, Class<T> type) throws Exception {
        // performClick returns false when the view has no click listener, so this assertion fails
        // early if the view is not tappable.
        assertTrue(view.performClick());
        return awaitScreen(type);
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T awaitScreen(Class<T> type) throws Exception {
        // Fragment transactions in the drawer run later, so the check waits until the container
        // holds the wanted type with its view already created. Checking the type alone could
        // return a fragment whose getView is still null.
        host.await(() -> {
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.container);
            return type.isInstance(shown) && shown.getView() != null;
        });
        // The cast is safe because the wait above only ends once the fragment is of type T.
        return (T) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Taps the tile with that drawer id in the grid, as a user's tap reaches the grid. */
    private void tapTile(View root, int tileId) {
        // The tiles are matched by adapter item id, not by position, because the position of a
        // tile changes when other tiles are left out.
        AdapterView<?> grid = (AdapterView<?>) root.findViewById(R.id.tile_grid);
        for (int position = 0; position < grid.getAdapter().getCount(); position++) {
            if (grid.getAdapter().getItemId(position) == tileId) {
                // The item view is built by the adapter and passed along with its position and its
                // id, which equals tileId, so the listener gets the same arguments a real tap
                // would give it.
                grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, tileId);
                return;
            }
        }
        // Reached only when no tile has that id, so a test that expects a missing tile fails here
        // with a clear message.
        throw new AssertionError("no tile " + tileId);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String html(View root) {
        // WebViews are not rendered under Robolectric, so the test reads the HTML that was last
        // passed to loadDataWithBaseURL.
        return shadowOf((WebView) root.findViewById(R.id.html_body)).getLastLoadDataWithBaseURL().data;
    }

    private void assertNavigationTo(String query, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Navigation is expected to be a VIEW intent on a google.navigation URI whose query is the
        // given text, sent to the maps package.
        assertEquals("google.navigation:q=" + query, intent.getData().toString());
        assertEquals(MAPS, intent.getPackage());
    }

    private void saveSpot(String name, String level, Date saved) {
        // The spot is written straight into the stored preferences, without going through the save
        // screen. The fixed coordinates are the ones the navigate test checks later.
        PreferencesDao dao = new PreferencesDao(host.app);
        Preferences preferences = dao.loadPreferences();
        preferences.setCarParkName(name);
        preferences.setCarParkLevel(level);
        preferences.setCarParkLat(-27.4694);
        preferences.setGetCarParkLng(153.0200);
        preferences.setCarParkSaveDate(saved);
        dao.storePreferences(preferences);
    }

    private ParkingFragment openParking() throws Exception {
        ViewGroup tiles = (ViewGroup) main.findViewById(R.id.gettinghere_tiles);
        // The first child of the home screen's getting-here tiles is expected to open the parking
        // screen.
        return tapTo(tiles.getChildAt(0), ParkingFragment.class);
    }

    @Test
    public void centreInfoShowsTilesHoursAndContactsAndCallsAndNavigates() throws Exception {
        startHome();
        CentreInfoFragment info = tapTo(main.findViewById(R.id.acitivty_home_information), CentreInfoFragment.class);
        View root = info.getView();

        AdapterView<?> grid = (AdapterView<?>) root.findViewById(R.id.tile_grid);
        // With all of the centre's data present, the info grid shows six tiles.
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals("1 River Street, Riverside QLD 4000", text(root, R.id.centre_info_address));
        // The expected value is computed with the same OpeningHoursUtil call as the screen uses,
        // so the check holds on any day of the week.
        String today = new OpeningHoursUtil(centre.getOpeningHours()).getCurrentDayOpenTimes();
        assertEquals(today, text(root, R.id.header_text));
        View week = root.findViewById(R.id.open_hours_days);
        // The week's hours start collapsed. Clicking the parent of the header, which is the line
        // below, expands them.
        assertFalse(week.isShown());
        ((View) root.findViewById(R.id.header_text).getParent()).performClick();
        assertTrue(week.isShown());
        // The expanded list is expected to hold six lines, split on newlines, for the test
        // centre's hours.
        assertEquals(6, text(root, R.id.open_hours_days).split("\n").length);
        assertEquals("07 3000 0000", text(root, R.id.contact_phone));
        assertEquals("info@example.com", text(root, R.id.contact_email));

        root.findViewById(R.id.centre_call_btn).performClick();
        // The phone number goes to a DIAL intent exactly as stored, spaces included.
        Intent dial = host.nextIntent(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:07 3000 0000", dial.getData().toString());
        root.findViewById(R.id.centre_nav).performClick();
        // Both the navigate button and the address text start navigation to the same address.
        assertNavigationTo("1 River Street, Riverside QLD 4000", host.nextIntent(main));
        root.findViewById(R.id.centre_info_address).performClick();
        assertNavigationTo("1 River Street, Riverside QLD 4000", host.nextIntent(main));
        root.findViewById(R.id.contact_website).performClick();
        assertEquals("http://example.com", host.nextIntent(main).getDataString());

        // The gift card and VIP tiles open their URLs with VIEW intents, while the trading hours
        // tile swaps the fragment inside the drawer.
        tapTile(root, R.id.nav_giftcards);
        Intent browser = host.nextIntent(main);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://example.com/giftcards", browser.getDataString());
        tapTile(root, R.id.nav_vip);
        assertEquals("http://example.com/vip", host.nextIntent(main).getDataString());
        tapTile(root, R.id.nav_trading_hours);
        awaitScreen(TradingHoursFragment.class);
    }

    @Test
    public void infoScreensShowTheCentresHoursContactSocialAndTerms() throws Exception {
        startHome();
        CentreInfoFragment info = tapTo(main.findViewById(R.id.acitivty_home_information), CentreInfoFragment.class);
        tapTile(info.getView(), R.id.nav_trading_hours);
        View hours = awaitScreen(TradingHoursFragment.class).getView();
        OpeningHoursUtil util = new OpeningHoursUtil(centre.getOpeningHours());
        assertEquals(util.getCurrentDayOpenTimes(), text(hours, R.id.open_hours_today));
        assertEquals(util.getFormattedOpenHours().get("week_times"), text(hours, R.id.open_hours_times));

        main.findViewById(R.id.nav_contact).performClick();
        View contact = awaitScreen(ContactFragment.class).getView();
        assertEquals("07 3000 0000", text(contact, R.id.contact_phone));
        contact.findViewById(R.id.contact_phone).performClick();
        assertEquals("tel:07 3000 0000", host.nextIntent(main).getDataString());

        main.findViewById(R.id.nav_social).performClick();
        View social = awaitScreen(SocialFragment.class).getView();
        assertTrue(social.findViewById(R.id.contact_twitter).isShown());
        assertFalse(social.findViewById(R.id.contact_instagram).isShown());
        social.findViewById(R.id.contact_facebook).performClick();
        assertEquals("http://facebook.com/example", host.nextIntent(main).getDataString());

        main.findViewById(R.id.nav_tandc).performClick();
        View terms = awaitScreen(TermsFragment.class).getView();
        assertEquals(centre.getTermsAndConditions(), html(terms));
    }

    @Test
    public void tilesAreLeftOutWhenTheCentreHasNothingForThem() throws Exception {
        startHome();
        // Clearing the VIP data and two social links, and setting the shuttle text to an empty
        // string, removes tiles. The info grid goes from six tiles to four and the getting-here
        // grid from four to three. An empty string counts the same as missing.
        centre.setVip(null);
        centre.getContact().setFacebook(null);
        centre.getContact().setTwitter(null);
        centre.getLocation().getDirections().setShuttle("");
        CentreInfoFragment info = tapTo(main.findViewById(R.id.acitivty_home_information), CentreInfoFragment.class);
        AdapterView<?> grid = (AdapterView<?>) info.getView().findViewById(R.id.tile_grid);
        assertEquals(4, grid.getAdapter().getCount());
        // The remaining tiles close up in their original order, so gift cards moves to position 2.
        assertEquals(R.id.nav_giftcards, grid.getAdapter().getItemId(2));

        main.findViewById(R.id.nav_gettinghere).performClick();
        grid = (AdapterView<?>) awaitScreen(GettingHereFragment.class).getView().findViewById(R.id.tile_grid);
        assertEquals(3, grid.getAdapter().getCount());
        // With the shuttle tile gone, the train tile is the third one.
        assertEquals(R.id.nav_train, grid.getAdapter().getItemId(2));
    }

    @Test
    public void gettingHereOpensTheMapNavigatesAndShowsDirections() throws Exception {
        startHome();
        GettingHereFragment here = tapTo(main.findViewById(R.id.acitivty_home_transportation), GettingHereFragment.class);
        View root = here.getView();
        // The getting-here grid holds four tiles when the centre has bus, shuttle and train
        // directions and parking.
        assertEquals(4, ((AdapterView<?>) root.findViewById(R.id.tile_grid)).getAdapter().getCount());

        root.findViewById(R.id.store_map_btn).performClick();
        // The map button starts CentreMapActivity by an explicit component, not by a fragment
        // swap.
        assertEquals(CentreMapActivity.class.getName(), host.nextIntent(main).getComponent().getClassName());
        root.findViewById(R.id.store_nav_btn).performClick();
        assertNavigationTo("1 River Street, Riverside QLD 4000", host.nextIntent(main));

        tapTile(root, R.id.nav_bus);
        View bus = awaitScreen(BusFragment.class).getView();
        assertEquals(main.getString(R.string.nav_item_bus), text(bus, R.id.html_head));
        assertEquals(centre.getLocation().getDirections().getBus(), html(bus));
        // Back pops each directions screen off, so the grid is waited for again before the next
        // tile is tapped.
        main.onBackPressed();
        tapTile(awaitScreen(GettingHereFragment.class).getView(), R.id.nav_shuttle);
        assertEquals(centre.getLocation().getDirections().getShuttle(), html(awaitScreen(ShuttleDirectionsFragment.class).getView()));
        main.onBackPressed();
        tapTile(awaitScreen(GettingHereFragment.class).getView(), R.id.nav_train);
        assertEquals(centre.getLocation().getDirections().getTrain(), html(awaitScreen(TrainDirectionsFragment.class).getView()));
        main.onBackPressed();
        tapTile(awaitScreen(GettingHereFragment.class).getView(), R.id.nav_parking);
        awaitScreen(ParkingFragment.class);
    }

    @Test
    public void parkingListsTheCarParksAndOpensOne() throws Exception {
        startHome();
        View root = openParking().getView();
        assertEquals("Parking at Riverside Shopping Centre", text(root, R.id.parking_at_head));
        // The fresh database has no saved spot, so the saved card stays hidden.
        assertFalse(root.findViewById(R.id.saved_carpark_box).isShown());
        ViewGroup rows = (ViewGroup) root.findViewById(R.id.car_parks);
        // There is one row for each of the test centre's two car parks, in the order of the data.
        assertEquals(2, rows.getChildCount());
        assertEquals("North Car Park", text(rows.getChildAt(0), android.R.id.text1));
        CarPark south = centre.getCarParks().get(1);
        assertEquals("South Car Park", south.getName());
        // The subtitle joins the number of spaces with today's hours for that car park, computed
        // the same way the screen does it.
        assertEquals("400 car parks, open today " + new OpeningHoursUtil(south.getOpeningHours()).getCurrentDayOpenTimes(),
                text(rows.getChildAt(1), android.R.id.text2));

        rows.getChildAt(1).performClick();
        // Tapping a row starts CarParkActivity, and host.next returns the activity started from
        // main.
        CarParkActivity page = host.next(main, CarParkActivity.class);
        assertEquals("South Car Park", text(page.findViewById(R.id.fragment), R.id.carpark_name));
    }

    @Test
    public void savedSpotShowsNavigatesAndClearsAfterConfirming() throws Exception {
        startHome();
        // The spot is saved with the current time so it falls inside the window in which the
        // parking screen shows it.
        saveSpot("North Car Park", "P2", new Date());
        View root = openParking().getView();
        View card = root.findViewById(R.id.saved_carpark_box);
        assertTrue(card.isShown());
        // The card text is the string resource, then the car park name, then ", level " and the
        // level.
        assertEquals(main.getString(R.string.you_are_parked_1) + " North Car Park, level P2", text(card, R.id.carpark_saved_subtxt));

        root.findViewById(R.id.navigate_btn).performClick();
        Intent navigate = host.nextIntent(main);
        assertEquals(NavigationActivity.class.getName(), navigate.getComponent().getClassName());
        // The destination passed to NavigationActivity is the car itself: its name comes from the
        // my_car string, and its level and coordinates come from the saved spot.
        NavigableDestination car = (NavigableDestination) navigate.getSerializableExtra("destination_extra");
        assertEquals(main.getString(R.string.my_car), car.getName());
        assertEquals("P2", car.getLevel());
        assertEquals(-27.4694, car.getLatLng().latitude, 1e-9);
        assertEquals(153.0200, car.getLatLng().longitude, 1e-9);

        root.findViewById(R.id.remove_btn).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Cancelling the dialog must leave the spot in place. host.idle runs any posted work
        // before the card is checked.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.idle();
        assertTrue(card.isShown());
        root.findViewById(R.id.remove_btn).performClick();
        confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Confirming hides the card and also clears the stored name, which is checked through a
        // new DAO.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.idle();
        assertFalse(card.isShown());
        assertNull(new PreferencesDao(host.app).loadPreferences().getCarParkName());
    }

    @Test
    public void anExpiredSpotIsNotShown() throws Exception {
        startHome();
        // A spot saved 25 hours ago is expected to be too old to show.
        saveSpot("North Car Park", "P2", new Date(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(25)));
        assertFalse(openParking().getView().findViewById(R.id.saved_carpark_box).isShown());
    }

    @Test
    public void saveMySpotOpensTheSaveScreenWaitingForAFix() throws Exception {
        startHome();
        openParking().getView().findViewById(R.id.save_spot_btn).performClick();
        SaveCarParkActivity save = host.next(main, SaveCarParkActivity.class);
        // Without any location arriving, the save screen still places one child in its map
        // container.
        assertEquals(1, ((ViewGroup) save.findViewById(R.id.mapview_container)).getChildCount());
    }

    @Test
    public void closestCarParkOpensTheNearestCarParkOfAPickedStore() throws Exception {
        startHome();
        View root = openParking().getView();
        root.findViewById(R.id.find_best_park_btn).performClick();
        ClosestCarParkActivity closest = host.next(main, ClosestCarParkActivity.class);
        ListView list = (ListView) closest.findViewById(R.id.search_result_list);
        // The closest car park list fills asynchronously. It is expected to list 13 rows for the
        // test centre's stores.
        host.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 13);

        ((EditText) closest.findViewById(R.id.filter_field)).setText("stride");
        // Filtering by text leaves a single store. Tapping it opens the car park nearest that
        // store in the test data.
        host.await(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        CarParkActivity page = host.next(closest, CarParkActivity.class);
        assertEquals("South Car Park", text(page.findViewById(R.id.fragment), R.id.carpark_name));
    }

    @Test
    public void carParkPageShowsDetailsFavouritesMapsAndNavigates() throws Exception {
        startHome();
        ViewGroup rows = (ViewGroup) openParking().getView().findViewById(R.id.car_parks);
        rows.getChildAt(0).performClick();
        CarParkActivity page = host.next(main, CarParkActivity.class);
        CarParkFragment fragment = (CarParkFragment) page.getSupportFragmentManager().findFragmentById(R.id.fragment);
        View root = fragment.getView();
        // The first row and the first car park in the centre's list are the same car park.
        CarPark north = centre.getCarParks().get(0);
        assertEquals("North Car Park", text(root, R.id.carpark_name));
        assertEquals(new OpeningHoursUtil(north.getOpeningHours()).getCurrentDayOpenTimes(), text(root, R.id.open_hours_today));
        assertEquals("First 3 hours free, then $3 an hour", text(root, R.id.rates));
        assertEquals("550", text(root, R.id.spaces));
        assertEquals("P1, P2", text(root, R.id.levels));
        assertEquals("2.1 m height limit", text(root, R.id.restrictions));
        assertEquals("Accessible bays on P1", text(root, R.id.special_access));

        // The favourite menu item marks the same CarPark object the centre holds, and it stores
        // that car park as the first favourite.
        assertTrue(shadowOf(page).clickMenuItem(R.id.action_favourite));
        assertTrue(north.isFavourited());
        assertEquals("North Car Park", ((CarPark) new FavouritesStore(host.app).getFavourites().get(0)).getName());

        root.findViewById(R.id.nav_btn).performClick();
        // This car park is navigated to by its coordinates from the test data, not by an address.
        assertNavigationTo("-27.4695,153.02", host.nextIntent(page));

        // This shared check is also run after a restore in the next test, with the restored
        // activity.
        showsLevelsOnTheMap(page, root);
    }

    /** A car park page recreated (e.g. on rotation) while its map shows: back, then the map again. */
    @Test
    public void carParkMapAfterARestoreShowsTheLevels() throws Exception {
        startHome();
        ViewGroup rows = (ViewGroup) openParking().getView().findViewById(R.id.car_parks);
        rows.getChildAt(0).performClick();
        CarParkActivity page = host.next(main, CarParkActivity.class);
        page.findViewById(R.id.show_map_btn).performClick();
        host.await(() -> page.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof CarParkLevelsMapFragment);

        // Callbacks registered just before recreate() record only activities created after that
        // point, so the first entry is the recreated CarParkActivity. After recreate, page is the
        // destroyed instance.
        List<Activity> created = new ArrayList<>();
        host.app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { created.add(activity); }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
        page.recreate();
        host.idle();
        CarParkActivity restored = (CarParkActivity) created.get(0);
        // Back on the restored activity pops the levels map and returns to the car park details.
        // The level check then runs on the restored fragment state.
        restored.onBackPressed();
        host.idle();
        showsLevelsOnTheMap(restored, restored.findViewById(R.id.fragment));
    }

    private void showsLevelsOnTheMap(CarParkActivity page, View carParkView) throws Exception {
        carParkView.findViewById(R.id.show_map_btn).performClick();
        // The map replaces the details fragment in the same activity container.
        host.await(() -> page.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof CarParkLevelsMapFragment);
        ViewGroup picker = (ViewGroup) page.findViewById(R.id.centre_level_picker);
        // The level picker fills after the map is set up, so the check waits for both levels.
        host.await(() -> picker.getChildCount() == 2);
        // The picker lists the levels in the reverse of their order in the details text, with P2
        // first.
        assertEquals("P2", ((TextView) picker.getChildAt(0)).getText().toString());
        assertEquals("P1", ((TextView) picker.getChildAt(1)).getText().toString());
    }
}

/*
 * Tests the app's start and main screen on a Host made before each test and closed after it, which
 * destroys the activities it started and stops the server. Each test launches the app, follows the
 * activity the splash starts, waits on view conditions and then checks views, the stored centre
 * through the DAOs, dialogs or started intents. Helpers change stored data, such as an offer's
 * headline, store names or the last-update time, so that a later fetch must overwrite it. They
 * also switch the shadowed network state and drive the pull-to-refresh gesture by hand.
 */
package au.com.selnozo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import au.com.selnozo.Host;
import au.com.selnozo.database.CentreDao;
import au.com.selnozo.database.FavouritesStore;
import au.com.selnozo.database.OfferDao;
import au.com.selnozo.database.PreferencesDao;
import au.com.selnozo.database.StoreDao;
import au.com.selnozo.fragment.HomeFragment;
import au.com.selnozo.fragment.directions.BusFragment;
import au.com.selnozo.fragment.directions.GettingHereFragment;
import au.com.selnozo.fragment.directions.ParkingFragment;
import au.com.selnozo.fragment.directions.ShuttleDirectionsFragment;
import au.com.selnozo.fragment.directions.TrainDirectionsFragment;
import au.com.selnozo.fragment.tradinghours.CentreInfoFragment;
import au.com.selnozo.fragment.tradinghours.ContactFragment;
import au.com.selnozo.fragment.tradinghours.SocialFragment;
import au.com.selnozo.fragment.tradinghours.TermsFragment;
import au.com.selnozo.fragment.tradinghours.TradingHoursFragment;
import au.com.selnozo.model.Centre;
import au.com.selnozo.model.Content;
import au.com.selnozo.model.Favourable;
import au.com.selnozo.model.Offer;
import au.com.selnozo.model.Preferences;
import au.com.selnozo.model.Store;
import au.com.selnozo.network.CentreRequest;
import au.com.selnozo.network.Spice;

import com.colonial.cfsgam.myerbrisbane.R;
import com.google.android.gms.analytics.CampaignTrackingReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host();
    }

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * Casts the found view to ViewGroup, so the id must name a group that is present in the root.
     */
    private static int children(View root, int id) {
        return ((ViewGroup) root.findViewById(id)).getChildCount();
    }

    @Test
    public void firstLaunchFetchesAndStoresTheCentreAndFillsTheHomeScreen() throws Exception {
        SplashActivity splash = (SplashActivity) host.launch();
        // Before the first fetch the splash shows its first-load view.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.first_load).getVisibility());

        ContainerActivity main = host.next(splash, ContainerActivity.class);
        // The splash finishes itself once it has handed over to the main screen.
        assertTrue(splash.isFinishing());
        // The centre is already in the database when the main screen has started, so the splash
        // fetched and stored it before moving on.
        assertEquals("Riverside Shopping Centre", new CentreDao(host.app).getCentre("Centre01", true).getName());
        host.await(() -> main.findViewById(R.id.categories) != null);
        View home = main.findViewById(R.id.swipe_refresh_layout);
        assertTrue(children(home, R.id.categories) > 0);
        assertTrue(children(home, R.id.centre_info_tiles) > 0);
        assertTrue(children(home, R.id.gettinghere_tiles) > 0);
        assertTrue(children(home, R.id.offer_tiles) > 0);
        assertTrue(children(home, R.id.newsevents_tiles) > 0);
        assertTrue(((TextView) home.findViewById(R.id.header_text)).getText().length() > 0);
    }

    /** Launches the app and opens the main screen; its home screen comes 300 ms later. */
    private ContainerActivity openMain() throws Exception {
        return host.next(host.launch(), ContainerActivity.class);
    }

    /**
     * Waits for the categories view and for at least one offer tile, so callers can read the tiles
     * at once. It returns the swipe layout that holds the home content.
     */
    private View awaitHome(ContainerActivity main) throws Exception {
        host.await(() -> main.findViewById(R.id.categories) != null
                && children(main.findViewById(R.id.swipe_refresh_layout), R.id.offer_tiles) > 0);
        return main.findViewById(R.id.swipe_refresh_layout);
    }

    /**
     * Matches tiles by the Offer kept as each tile's tag and its content id, and returns the
     * tile's text view. It throws an AssertionError if no tile matches.
     */
    private static TextView offerTile(View home, String id) {
        ViewGroup tiles = (ViewGroup) home.findViewById(R.id.offer_tiles);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if (((Offer) tiles.getChildAt(i).getTag()).getContent().getId().equals(id)) {
                return (TextView) tiles.getChildAt(i).findViewById(R.id.tile_text);
            }
        }
        throw new AssertionError("no tile for offer " + id);
    }

    /**
     * The function picks each item's Content, so one lookup serves both offers and stores. It
     * throws an AssertionError if no item has the id.
     */
    private static <T> T item(List<T> items, Function<T, Content> content, String id) {
        for (T item : items) {
            if (content.apply(item).getId().equals(id)) {
                return item;
            }
        }
        throw new AssertionError("no item " + id);
    }

    private void storedSince(int year, int month, int day) {
        PreferencesDao preferences = new PreferencesDao(host.app);
        Preferences stored = preferences.loadPreferences();
        // GregorianCalendar months start at zero, so callers pass Calendar constants such as
        // Calendar.NOVEMBER (10).
        stored.setLastUpdated(new GregorianCalendar(year, month, day).getTime());
        preferences.storePreferences(stored);
    }

    private Centre storedCentre() {
        return new CentreDao(host.app).getCentre("Centre01", true);
    }

    private void setNetwork(boolean connected) {
        ConnectivityManager connectivity = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are the state, Wi-Fi type, subtype 0, available true and the connected
        // flag, so getActiveNetworkInfo reports a Wi-Fi network that is either connected or not.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(connected
                        ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected));
    }

    /**
     * A pull down the layout. Robolectric draws no frames, so the frame that ends the spinner's
     * animation, and with it calls the layout's refresh listener, is given by hand.
     */
    private static void pullDown(SwipeRefreshLayout layout) throws Exception {
        long time = SystemClock.uptimeMillis();
        // The gesture starts at y 50, moves in six steps of 100 to y 600 and lifts there, a 550 px
        // drag whose effect is checked by the isRefreshing assertion.
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 100; y <= 600; y += 100) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 600, 0));
        assertTrue(layout.isRefreshing());
        // View.onAnimationEnd is protected, so reflection is needed to call it on the
        // CircleImageView children, the spinner.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i).getClass().getSimpleName().equals("CircleImageView")) {
                animationEnd.invoke(layout.getChildAt(i));
            }
        }
    }

    @Test
    public void pullToRefreshFetchesTheChangesAndRedrawsTheHomeScreen() throws Exception {
        ContainerActivity main = openMain();
        // A stored copy older than the server's offer 200 (updated 2026-11-20).
        Offer offer = item(host.app.getCentre().getOffers(), Offer::getContent, "200");
        offer.setHeadline("Old headline");
        new OfferDao(host.app).saveOffer(offer);
        // Moving the last update back makes the server's newer offer 200 part of the next fetch.
        storedSince(2026, Calendar.NOVEMBER, 1);
        View home = awaitHome(main);
        assertEquals("Old headline", offerTile(home, "200").getText().toString());

        // Pulling down starts the refresh that must replace the old headline in both the tile and
        // the stored offer.
        pullDown((SwipeRefreshLayout) home);
        host.await(() -> offerTile(home, "200").getText().toString().equals("Two coffees for one"));
        assertEquals("Two coffees for one", item(storedCentre().getOffers(), Offer::getContent, "200").getHeadline());
        // Waiting for the spinner to stop lets the refresh end before tearDown closes the
        // activities.
        host.await(() -> !((SwipeRefreshLayout) home).isRefreshing());
    }

    /** Pulls to refresh, then opens a drawer screen and home anew before the answer comes, and waits for it. */
    private void refreshAndReopenHome(ContainerActivity main) throws Exception {
        // Pulls to refresh first, so the home fragment that started the request is replaced before
        // its answer arrives.
        pullDown((SwipeRefreshLayout) awaitHome(main));
        for (int item : new int[]{R.id.nav_bus, R.id.nav_home}) {
            main.selectItem(item, true);
            // Running the pending transactions at once swaps the fragment now rather than on a
            // later looper pass.
            main.getSupportFragmentManager().executePendingTransactions();
        }
        // The service runs its requests in turn, so this one's answer comes after the refresh's.
        Spice.execute(main.getCentreDataSpiceManager(), new CentreRequest("Centre01", host.app, null), "after");
    }

    @Test
    public void aRefreshAnsweredAfterItsHomeScreenIsGoneIsDropped() throws Exception {
        ContainerActivity main = openMain();
        refreshAndReopenHome(main);
        // The second round runs with the server stopped, so its refresh fails after its home
        // screen is gone.
        host.stopServer();
        refreshAndReopenHome(main);
        // No dialog from either round shows that the answers for the replaced screens, including
        // the failure, were dropped.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aReturningUserSeesTheStoredHoursAndFetchesOnlyTheChanges() throws Exception {
        awaitHome(openMain());
        // Changed here since the last update: store 100 (server: 2026-01-10) and store 111 (2026-12-10).
        for (String id : new String[]{"100", "111"}) {
            Store store = item(storedCentre().getStores(), Store::getContent, id);
            store.setName("Local " + id);
            // The two stores are renamed locally, and the next launch shows which of them the
            // update rewrites.
            new StoreDao(host.app).updateStore(store);
        }
        storedSince(2026, Calendar.JUNE, 30);

        SplashActivity splash = (SplashActivity) host.launch();
        // The index is Calendar.DAY_OF_WEEK, which runs from 1 (Sunday) to 7 (Saturday), so slot 0
        // is never used. On a Thursday (5) the splash must read "OPEN TODAY" and then "9:00am -
        // 9:00pm".
        String[] today = {null, "10:00am - 4:00pm", "9:00am - 5:30pm", "9:00am - 5:30pm", "9:00am - 5:30pm",
                "9:00am - 9:00pm", "9:00am - 5:30pm", "8:30am - 4:00pm"};
        assertEquals("OPEN TODAY\n" + today[Calendar.getInstance().get(Calendar.DAY_OF_WEEK)],
                ((TextView) splash.findViewById(R.id.splash_open_hours)).getText().toString());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_open_hours).getVisibility());
        // The main screen starts only after the update, so the stored stores are final here.
        host.next(splash, ContainerActivity.class);
        // Store 100 was not changed on the server after the stored time, so its local name stays,
        // while store 111 gets the server's name back.
        assertEquals("Local 100", item(storedCentre().getStores(), Store::getContent, "100").getName());
        assertEquals("Active Sports", item(storedCentre().getStores(), Store::getContent, "111").getName());
    }

    @Test
    public void favouritesSurviveTheCentreUpdate() throws Exception {
        awaitHome(openMain());
        Centre centre = storedCentre();
        FavouritesStore favourites = new FavouritesStore(host.app);
        // Favourites one store, one offer, one event and one car park, each in the centre and in
        // the favourites store.
        for (Favourable item : new Favourable[]{centre.getStores().get(0), centre.getOffers().get(0),
                centre.getEvents().get(0), centre.getCarParks().get(0)}) {
            item.setFavourited(true);
            favourites.addFavourite(item);
        }
        // Every item of the server is changed since then, so the update rewrites them all.
        storedSince(2000, Calendar.JANUARY, 1);

        host.next(host.launch(), ContainerActivity.class);
        // All four favourites must still be there after the update rewrote their items.
        assertEquals(4, favourites.getFavourites().size());
    }

    @Test
    public void withoutNetworkTheMainScreenOpensFromTheStoredCentre() throws Exception {
        // A first normal start stores the centre that the offline start reads back.
        awaitHome(openMain());
        host.stopServer();
        setNetwork(false);
        // Clearing the app's in-memory centre forces the main screen to load the stored copy.
        host.app.setCentre(null);

        ContainerActivity main = openMain();
        assertTrue(children(awaitHome(main), R.id.newsevents_tiles) > 0);
        // The centre reloaded from storage must have the same store count as the stored one.
        assertEquals(13, host.app.getCentre().getStores().size());
    }

    @Test
    public void withNothingStoredANetworkProblemEndsInADialogThatClosesTheApp() throws Exception {
        setNetwork(false);
        SplashActivity offline = (SplashActivity) host.launch();
        // With no network and nothing stored, the splash shows the no-network dialog at once.
        AlertDialog noNetwork = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(offline.getString(R.string.no_network_title), shadowOf(noNetwork).getTitle().toString());
        noNetwork.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work the button click posted before the finishing check.
        host.idle();
        assertTrue(offline.isFinishing());

        setNetwork(true);
        host.stopServer();
        // With the network up but the server stopped, the fetch fails with the timeout dialog.
        SplashActivity failing = (SplashActivity) host.launch();
        // getLatestAlertDialog returns the earlier dialog until a new one shows, so the wait
        // compares identity.
        host.await(() -> ShadowAlertDialog.getLatestAlertDialog() != noNetwork);
        AlertDialog timeout = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(failing.getString(R.string.network_timeout_title), shadowOf(timeout).getTitle().toString());
        timeout.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.idle();
        assertTrue(failing.isFinishing());
    }

    @Test
    public void eachDrawerAndActionBarItemOpensItsScreen() throws Exception {
        ContainerActivity main = openMain();
        awaitHome(main);
        Object[][] fragments = {{R.id.nav_social, SocialFragment.class}, {R.id.nav_trading_hours, TradingHoursFragment.class},
                {R.id.nav_contact, ContactFragment.class}, {R.id.nav_tandc, TermsFragment.class},
                {R.id.nav_parking, ParkingFragment.class}, {R.id.nav_bus, BusFragment.class},
                {R.id.nav_train, TrainDirectionsFragment.class}, {R.id.nav_shuttle, ShuttleDirectionsFragment.class},
                {R.id.nav_centreinfo, CentreInfoFragment.class}, {R.id.nav_gettinghere, GettingHereFragment.class},
                {R.id.nav_home, HomeFragment.class}};
        // Each drawer item must put its fragment class in the container and that fragment must
        // have created its view.
        for (Object[] item : fragments) {
            main.findViewById((Integer) item[0]).performClick();
            host.await(() -> {
                Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.container);
                return shown.getClass() == item[1] && shown.getView() != null;
            });
        }
        // Home cleared the back stack; opening the same screen twice stacks it once.
        main.findViewById(R.id.nav_bus).performClick();
        // After home the back stack is empty, so opening bus once gives one entry.
        host.await(() -> main.getSupportFragmentManager().getBackStackEntryCount() == 1);
        main.findViewById(R.id.nav_bus).performClick();
        // Idling 400 ms runs any delayed transaction from the second click before the count is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());

        Object[][] activities = {{R.id.nav_find_store, StoreSearchActivity.class}, {R.id.nav_offers, OfferActivity.class},
                {R.id.nav_news_events, NewsEventActivity.class}, {R.id.nav_favourites, FavouritesActivity.class}};
        // Each of these drawer items must start its own activity, which is started in turn as the
        // system would.
        for (Object[] item : activities) {
            main.findViewById((Integer) item[0]).performClick();
            host.next(main, ((Class<?>) item[1]).asSubclass(Activity.class));
        }
        main.findViewById(R.id.nav_giftcards).performClick();
        // The gift-cards and VIP items start intents for their URLs instead of screens, and VIP
        // uses ACTION_VIEW.
        assertEquals("http://example.com/giftcards", host.nextIntent(main).getDataString());
        main.findViewById(R.id.nav_vip).performClick();
        Intent vip = host.nextIntent(main);
        assertEquals(Intent.ACTION_VIEW, vip.getAction());
        assertEquals("http://example.com/vip", vip.getDataString());

        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).closeDrawer(Gravity.START, false);
        host.idle();
        int[] actions = {R.id.action_map, R.id.action_navigate, R.id.action_search};
        Class<?>[] opened = {CentreMapActivity.class, NavigationActivity.class, CentreSearchActivity.class};
        for (int i = 0; i < actions.length; i++) {
            // The options menu is taken from the shadow, and each item goes straight to
            // onOptionsItemSelected.
            main.onOptionsItemSelected(shadowOf(main).getOptionsMenu().findItem(actions[i]));
            host.next(main, opened[i].asSubclass(Activity.class));
        }
    }

    @Test
    public void anInstallReferrerReachesTheAnalytics() throws Exception {
        // Sent as the system sends it, to the receivers that the manifest registers for it.
        host.app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(host.app.getPackageName())
                .putExtra("referrer", "utm_source=shop&utm_medium=qr"));
        // Idling delivers the broadcast to the receiver before the check reads its last referrer.
        host.idle();
        assertEquals("utm_source=shop&utm_medium=qr", CampaignTrackingReceiver.getLastReferrer());
    }
}

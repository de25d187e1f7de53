/*
 * Exercises the offers and news-and-events screens from the home activity: list order, detail
 * pages, the store, map, car park, directions and calendar intents, and the share dialog. Lists
 * and pages are reached through the drawer, the home header or the home tiles, and host.next
 * returns each activity that is started. Home tiles carry their model object as the view tag, and
 * tests edit that object before tapping to steer what the page shows. Screen views sent to
 * analytics are read from the application's tracker, and images are awaited before assertions that
 * need the page to be fully bound. Share targets are registered with Robolectric's package manager
 * before the home screen is built.
 */
package au.com.selnozo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.OpenableColumns;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import au.com.selnozo.Host;
import au.com.selnozo.activity.CarParkActivity;
import au.com.selnozo.activity.ContainerActivity;
import au.com.selnozo.activity.NavigationActivity;
import au.com.selnozo.activity.NewsEventActivity;
import au.com.selnozo.activity.OfferActivity;
import au.com.selnozo.activity.StoreActivity;
import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.fragment.map.NewsEventMapFragment;
import au.com.selnozo.fragment.map.StoreMapFragment;
import au.com.selnozo.model.CarPark;
import au.com.selnozo.model.NewsEvent;
import au.com.selnozo.model.Offer;
import au.com.selnozo.model.OpeningHours;
import au.com.selnozo.model.Store;
import au.com.selnozo.util.ImageType;

import com.colonial.cfsgam.myerbrisbane.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OffersNewsTest {

    /**
     * A new Host is made before each test and closed after it.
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

    /**
     * Detail activities show their content, or its map, in R.id.fragment, so this helper returns
     * whichever of the two is current.
     */
    private static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * This reads the HTML last passed to loadDataWithBaseURL, because WebViews are not rendered
     * here.
     */
    private static String html(Activity activity, int id) {
        return shadowOf((WebView) activity.findViewById(id)).getLastLoadDataWithBaseURL().data;
    }

    private void awaitImage(Activity activity, int id) throws Exception {
        // Images load asynchronously. Waiting for a drawable is used as the sign that the page has
        // finished binding.
        host.await(() -> ((ImageView) activity.findViewById(id)).getDrawable() != null);
    }

    /** The screen name of the last screen view sent to analytics. */
    private static String lastScreen() {
        // This walks every recorded hit and keeps the screen name of the last hit whose type is
        // screenview. It returns null when there is none.
        String screen = null;
        for (Map<String, String> hit : CentreApplication.tracker.getHits()) {
            if ("screenview".equals(hit.get("&t"))) {
                screen = hit.get("&cd");
            }
        }
        return screen;
    }

    /** Taps the grid tile at the position, as the list screens get it. */
    private static void tapTile(FragmentActivity activity, int position) {
        GridView grid = (GridView) activity.findViewById(R.id.tile_grid);
        // A null view is passed because the list screens act on the position and the adapter id
        // alone.
        grid.performItemClick(null, position, grid.getAdapter().getItemId(position));
    }

    private static List<Object> tiles(FragmentActivity activity) {
        GridView grid = (GridView) activity.findViewById(R.id.tile_grid);
        List<Object> items = new ArrayList<>();
        // This collects the adapter's items in display order, so list order can be compared
        // directly.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            items.add(grid.getAdapter().getItem(i));
        }
        return items;
    }

    @Test
    public void offersFromTheDrawerListNewestFirstAndAnOfferOpensItsStoreMapDirectionsAndCarPark() throws Exception {
        ContainerActivity main = host.home();
        // The offers item is selected through the drawer itself, which starts OfferActivity as a
        // list.
        main.getNavigationDrawer().selectItem(R.id.nav_offers, true);
        OfferActivity list = host.next(main, OfferActivity.class);
        // The list screen and the single offer are expected to send different screen names.
        assertEquals("Offers", lastScreen());
        List<String> headlines = new ArrayList<>();
        for (Object offer : tiles(list)) {
            headlines.add(((Offer) offer).getHeadline());
        }
        // All three start on the same day, so the headlines decide, descending.
        assertEquals(Arrays.asList("Two coffees for one", "Fresh flowers Friday", "20% off running shoes"), headlines);

        tapTile(list, 0);
        OfferActivity page = host.next(list, OfferActivity.class);
        // Text assertions wait until the logo is set, so that they run on a bound page.
        awaitImage(page, R.id.offer_logo);
        assertEquals("Offer", lastScreen());
        assertEquals("Two coffees for one", text(page, R.id.offer_headline));
        assertEquals("Buy one coffee, get one free.", html(page, R.id.offer_description));
        // The formatted date range starts with a space.
        assertEquals(" 01 Jan 2026 - 31 Dec 2099", text(page, R.id.header_text));
        assertEquals("Bean There Cafe", text(page, R.id.tile_text));

        // The store card opens StoreActivity, which is passed the retailer's Store under the STORE
        // extra.
        page.findViewById(R.id.card_body).performClick();
        Intent store = host.nextIntent(page);
        assertEquals(StoreActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("Bean There Cafe", ((Store) store.getSerializableExtra("STORE")).getName());
        page.findViewById(R.id.store_nav_btn).performClick();
        Intent directions = host.nextIntent(page);
        assertEquals(NavigationActivity.class.getName(), directions.getComponent().getClassName());
        assertEquals("Bean There Cafe", ((Store) directions.getSerializableExtra("destination_extra")).getName());
        page.findViewById(R.id.store_carpark_btn).performClick();
        Intent carPark = host.nextIntent(page);
        assertEquals(CarParkActivity.class.getName(), carPark.getComponent().getClassName());
        // The car park button opens the store's nearest car park as the carpark extra.
        assertEquals("North Car Park", ((CarPark) carPark.getSerializableExtra("carpark")).getName());
        page.findViewById(R.id.store_map_btn).performClick();
        // The map replaces the offer fragment in the same activity and does not start a new
        // activity.
        host.await(() -> shown(page) instanceof StoreMapFragment);
    }

    @Test
    public void anOfferWhoseStoreHasNoNearestCarParkShowsNoCarParkButton() throws Exception {
        ContainerActivity main = host.home();
        ViewGroup tiles = (ViewGroup) main.findViewById(R.id.offer_tiles);
        for (Store store : host.app.getCentre().getStores()) {
            // The store whose name matches the second tile's retailer loses its nearest car park
            // before the page is opened.
            if (store.getName().equals(((Offer) tiles.getChildAt(1).getTag()).getRetailer())) {
                store.getLocation().setNearestCarPark(null);
            }
        }

        tiles.getChildAt(1).performClick();
        OfferActivity noCarPark = host.next(main, OfferActivity.class);
        assertEquals("Bloom Florist", text(noCarPark, R.id.tile_text));
        assertEquals(View.VISIBLE, noCarPark.findViewById(R.id.store_map_btn).getVisibility());
        // Without a nearest car park, only the car park button is hidden, and the map button stays
        // visible.
        assertEquals(View.GONE, noCarPark.findViewById(R.id.store_carpark_btn).getVisibility());

        // A retailer that is no store of the centre: the offer shows without the store's buttons and card.
        Offer noStore = (Offer) tiles.getChildAt(2).getTag();
        // The offer is the tile's tag, so renaming its retailer here changes what the page looks
        // up.
        noStore.setRetailer("Stride shoes");
        tiles.getChildAt(2).performClick();
        OfferActivity page = host.next(main, OfferActivity.class);
        assertEquals(noStore.getHeadline(), text(page, R.id.offer_headline));
        // The map button's parent, which is the whole button row, is hidden along with the store
        // card.
        assertEquals(View.GONE, ((View) page.findViewById(R.id.store_map_btn).getParent()).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.card_body).getVisibility());
    }

    @Test
    public void newsAndEventsFromTheHomeHeaderListBothKindsAndOpenAnEventAndANewsItem() throws Exception {
        ContainerActivity main = host.home();
        main.findViewById(R.id.acitivty_home_newsevents).performClick();
        NewsEventActivity list = host.next(main, NewsEventActivity.class);
        List<String> headlines = new ArrayList<>();
        for (Object item : tiles(list)) {
            headlines.add(((NewsEvent) item).getHeadline());
        }
        // The news items have no start time, so they follow the event.
        assertEquals(Arrays.asList("Weekend craft market", "New food court opens", "Extended holiday hours"), headlines);

        ((NewsEvent) tiles(list).get(0)).getContact().setPhone(" 07 3000 0200 ");
        // The phone number is padded with spaces. The page shows it as stored, while the DIAL URI
        // is expected to have them trimmed.
        tapTile(list, 0);
        NewsEventActivity event = host.next(list, NewsEventActivity.class);
        // An event opens in EventFragment and a news item in NewsEventFragment, both in the same
        // activity type.
        assertTrue(shown(event) instanceof EventFragment);
        awaitImage(event, R.id.event_logo);
        assertEquals("News or event", lastScreen());
        assertEquals("Weekend craft market", text(event, R.id.event_headline));
        assertEquals("Local makers in the centre court.", html(event, R.id.offer_description));
        assertEquals(" 19 December 2026 - 20 December 2026", text(event, R.id.header_text));
        assertEquals(" 07 3000 0200 ", text(event, R.id.contact_phone));
        event.findViewById(R.id.store_call_btn).performClick();
        Intent dial = host.nextIntent(event);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:07 3000 0200"), dial.getData());
        event.findViewById(R.id.event_nav_btn).performClick();
        Intent directions = host.nextIntent(event);
        assertEquals(NavigationActivity.class.getName(), directions.getComponent().getClassName());
        assertEquals("Weekend craft market", ((NewsEvent) directions.getSerializableExtra("destination_extra")).getHeadline());
        event.findViewById(R.id.event_map_btn).performClick();
        host.await(() -> shown(event) instanceof NewsEventMapFragment);

        // The list activity is still alive under the event, so its grid can be tapped again.
        tapTile(list, 1);
        NewsEventActivity news = host.next(list, NewsEventActivity.class);
        assertTrue(shown(news) instanceof NewsEventFragment);
        awaitImage(news, R.id.news_ico);
        assertEquals("New food court opens", text(news, R.id.news_headline));
        assertEquals("Seven new eateries on level 2.", html(news, R.id.news_content));
    }

    @Test
    public void anEventFromItsHomeTileGoesIntoTheCalendar() throws Exception {
        ContainerActivity main = host.home();
        ViewGroup tiles = (ViewGroup) main.findViewById(R.id.newsevents_tiles);
        tiles.getChildAt(0).performClick();
        NewsEventActivity event = host.next(main, NewsEventActivity.class);
        host.await(() -> shown(event) instanceof EventFragment);

        // The calendar item sends an INSERT to the calendar events URI with the title, the
        // description and the begin and end times in milliseconds. The expected times are parsed
        // in the default time zone.
        shadowOf(event).clickMenuItem(R.id.action_calendar);
        Intent insert = host.nextIntent(event);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, insert.getData());
        assertEquals("Weekend craft market", insert.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals("Local makers in the centre court.", insert.getStringExtra(CalendarContract.Events.DESCRIPTION));
        // An event with no end time is expected to send neither begin nor end time.
        assertEquals(format.parse("2026-12-19T09:00:00").getTime(), insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(format.parse("2026-12-20T16:00:00").getTime(), insert.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));

        // Without an end time the calendar app is left to ask for the times.
        ((EventFragment) shown(event)).newsEvent.setEndTime(null);
        shadowOf(event).clickMenuItem(R.id.action_calendar);
        Intent untimed = host.nextIntent(event);
        assertEquals("Weekend craft market", untimed.getStringExtra(CalendarContract.Events.TITLE));
        assertTrue(!untimed.hasExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME));
    }

    @Test
    public void aOneDayEventShowsThatDaysOpeningHours() throws Exception {
        ContainerActivity main = host.home();
        View tile = ((ViewGroup) main.findViewById(R.id.newsevents_tiles)).getChildAt(0);
        NewsEvent craftMarket = (NewsEvent) tile.getTag();
        // Saturday 19 December only; Sunday's hours made to differ.
        craftMarket.setEndTime(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse("2026-12-19T16:00:00"));
        // Sunday's hours are changed so that they differ. If the header used the wrong day, the
        // assertion would fail.
        for (OpeningHours hours : craftMarket.getOpeningHours()) {
            if (hours.getDay().equals("sun")) {
                hours.setCloseTime("12:00");
            }
        }
        tile.performClick();
        NewsEventActivity event = host.next(main, NewsEventActivity.class);
        // A one-day event shows only that day's opening hours in the header, in place of a date
        // range.
        assertEquals("9:00am - 4:00pm", text(event, R.id.header_text));
    }

    /** Installs an app with one activity that takes plain text shares. */
    private void installShareTarget(String packageName, String label) {
        // The package, an activity with a label and a SEND text/plain filter are registered so the
        // share dialog can find the app. The DEFAULT category is needed for implicit intents to
        // match.
        ComponentName component = new ComponentName(packageName, packageName + ".ShareActivity");
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(host.app.getPackageManager()).installPackage(info);
        shadowOf(host.app.getPackageManager()).addActivityIfNotPresent(component).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(host.app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /** Opens the share dialog from the menu and returns the apps it lists. */
    private ListView shareDialog(Activity activity, int menuItem) {
        // The menu item opens a dialog that is expected to be showing at once. Its app list is
        // read from R.id.listView1.
        shadowOf(activity).clickMenuItem(menuItem);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return (ListView) dialog.findViewById(R.id.listView1);
    }

    private static List<String> labels(ListView apps) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < apps.getAdapter().getCount(); i++) {
            // Each row's view is built through the adapter to read the label the user would see.
            labels.add(((TextView) apps.getAdapter().getView(i, null, apps).findViewById(R.id.label)).getText().toString());
        }
        return labels;
    }

    @Test
    public void sharingListsTheTextAppsByNameAndSendsTextWithTheStoredLogoOrTheWebsiteToFacebook() throws Exception {
        installShareTarget("com.example.messages", "Messages");
        installShareTarget("com.facebook.katana", "Facebook");
        installShareTarget("com.example.mail", "Mail");
        ContainerActivity main = host.home();
        ((ViewGroup) main.findViewById(R.id.offer_tiles)).getChildAt(0).performClick();
        OfferActivity offer = host.next(main, OfferActivity.class);
        awaitImage(offer, R.id.offer_logo);

        ListView apps = shareDialog(offer, R.id.share_offer);
        // The apps are listed alphabetically by label, not in the order they were installed.
        assertEquals(Arrays.asList("Facebook", "Mail", "Messages"), labels(apps));
        // Position 2 is the Messages app after sorting.
        apps.performItemClick(null, 2, 2);
        Intent sent = host.nextIntent(offer);
        assertEquals(new ComponentName("com.example.messages", "com.example.messages.ShareActivity"), sent.getComponent());
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("Check out the Two coffees for one offer at Riverside Shopping Centre via http://example.com",
                sent.getStringExtra(Intent.EXTRA_TEXT));
        Uri image = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The receiving app gets read permission on the image URI through this flag.
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        String logo = ((OfferFragment) shown(offer)).offer.getImages().getLogo();
        File stored = host.app.getDataStore().getImageFile(logo, ImageType.OFFER);
        // The logo was written to the app's data store before sharing, so the shared stream points
        // to a non-empty file.
        assertTrue(stored.length() > 0);
        // The app's file provider answers for the stored image: its name and size.
        try (Cursor file = host.app.getContentResolver().query(image, null, null, null, null)) {
            assertTrue(file.moveToFirst());
            // The provider reports the stored file's own name and its length in bytes.
            assertEquals(stored.getName(), file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(stored.length(), file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }

        View newsTile = ((ViewGroup) main.findViewById(R.id.newsevents_tiles)).getChildAt(1);
        ((NewsEvent) newsTile.getTag()).getContact().setWebsite("http://example.com/food-court");
        newsTile.performClick();
        NewsEventActivity news = host.next(main, NewsEventActivity.class);
        awaitImage(news, R.id.news_ico);
        // Position 0 is the com.facebook.katana target. It is expected to get only the website
        // text and no image stream.
        shareDialog(news, R.id.share_news).performItemClick(null, 0, 0);
        sent = host.nextIntent(news);
        assertEquals("com.facebook.katana", sent.getComponent().getPackageName());
        assertEquals("http://example.com/food-court", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}

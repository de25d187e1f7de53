/*
 * Robolectric tests drive the app from its home screen into the route screen, reached through the
 * navigate menu item, a store's directions button and the parking screen's navigate button. Each
 * test builds a fresh Host in setUp and closes it in tearDown. Each test must call startHome
 * before any helper that reads main. A test may change the centre's rows with update before
 * opening the screens that read them. The start and destination are then chosen by typing and
 * tapping a suggestion, and confirming. awaitRoute waits until the computed route shows its first
 * instruction. assertStepDrawn and the marker helpers then check the map, the camera, the level
 * and the text against each NavigationStep.
 */
package au.com.selnozo.fragment.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import au.com.selnozo.Host;
import au.com.selnozo.activity.ContainerActivity;
import au.com.selnozo.activity.NavigationActivity;
import au.com.selnozo.activity.StoreActivity;
import au.com.selnozo.activity.StoreSearchActivity;
import au.com.selnozo.database.CentreDao;
import au.com.selnozo.database.CentreDatabaseHelper;
import au.com.selnozo.database.PreferencesDao;
import au.com.selnozo.fragment.directions.ParkingFragment;
import au.com.selnozo.model.Preferences;
import au.com.selnozo.model.map.NavigableDestination;
import au.com.selnozo.model.map.NavigationStep;
import au.com.selnozo.model.map.Vertex;
import au.com.selnozo.util.AmenityType;

import com.colonial.cfsgam.myerbrisbane.R;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;
import com.google.android.m4b.maps.model.Marker;
import com.google.android.m4b.maps.model.Polyline;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * In-centre navigation (issue 13), each job reached from the app's start: picking the route, the
 * route computed on the server's navigation points and drawn level by level, its settings, and
 * the way to the saved car.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * Spot stored as the saved car by saveCar; the route's pin is checked against route.endDest,
     * not against this value.
     */
    private static final LatLng CAR = new LatLng(-27.4694, 153.0200);

    /**
     * A new host per test keeps each test's database and preferences apart from the others.
     */
    private Host host;
    /**
     * Set only by startHome; helpers such as navigateItem, storeScreen and the parking test read
     * it and fail with null before it.
     */
    private ContainerActivity main;

    @Before
    public void setUp() throws Exception {
        host = new Host();
    }

    @After
    public void tearDown() {
        // Closing the host after each test, even a failing one, keeps the next test's fresh Host
        // from meeting this test's state.
        host.close();
    }

    private void startHome() throws Exception {
        main = host.home();
    }

    /** The main screen's navigate item. */
    private NavigationActivity navigateItem() throws Exception {
        // Calls the handler directly with a fake item carrying the navigate id, then host.next
        // expects that selection to have started a NavigationActivity.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_navigate));
        return host.next(main, NavigationActivity.class);
    }

    /** Types into the field and taps the suggestion with that text. */
    private void choose(AutoCompleteTextView field, String typed, String suggestion) throws Exception {
        // Setting the text starts the field's filtering, and the suggestions reach the adapter
        // later, so the wait below polls until the wanted one is present.
        field.setText(typed);
        ListAdapter adapter = field.getAdapter();
        host.await(() -> indexOf(adapter, suggestion) >= 0);
        // The index is found again because the condition above keeps no result; if the adapter
        // changed after the wait, this still taps the right row.
        int position = indexOf(adapter, suggestion);
        // The listener is called with a null parent and view, so this helper only works while the
        // screen's listener uses just the position and id.
        field.getOnItemClickListener().onItemClick(null, null, position, adapter.getItemId(position));
    }

    /**
     * Linear scan comparing each item with equals; returns -1 when no item matches, which the
     * first test uses to show "My car" is absent.
     */
    private static int indexOf(ListAdapter adapter, String text) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (text.equals(adapter.getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private NavigationFragment awaitRoute(NavigationActivity activity) throws Exception {
        // Both conditions are needed: the fragment appears before its route is computed, and a
        // non-empty direction text shows the first step has been drawn.
        host.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.mapview_container) instanceof NavigationFragment
                && text(activity.findViewById(android.R.id.content), R.id.nav_step_direction).length() > 0);
        return (NavigationFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mapview_container);
    }

    private AlertDialog awaitDialog(String title) throws Exception {
        // Matching the title keeps an earlier dialog, still the latest one on record, from being
        // taken for the awaited one.
        host.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Changes the stored centre, as a centre update would, and reloads it. */
    private void update(String sql, String... args) {
        // Runs the SQL directly on the centre database; args fill the ? placeholders in order.
        CentreDatabaseHelper.getInstance(host.app).getWritableDatabase().execSQL(sql, args);
        // Reads centre "Centre01" back and sets it on the app, so screens opened afterwards use
        // the changed rows.
        host.app.setCentre(new CentreDao(host.app).getCentre("Centre01", true));
    }

    /** Drawer, Find a store, the filter text, then the one store it leaves. */
    private StoreActivity storeScreen(String filter) throws Exception {
        // Opens the store search from the drawer entry; host.next expects a StoreSearchActivity
        // started by main.
        main.findViewById(R.id.nav_find_store).performClick();
        StoreSearchActivity search = host.next(main, StoreSearchActivity.class);
        ListView list = (ListView) search.findViewById(R.id.search_result_list);
        // The full list must reach 13 stores before filtering, so the filter is applied to loaded
        // data.
        host.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 13);
        ((EditText) search.findViewById(R.id.filter_field)).setText(filter);
        // The filter must leave exactly one row, so the lowercase "bloom" relies on the filter
        // ignoring case; otherwise the wait never ends.
        host.await(() -> list.getAdapter().getCount() == 1);
        // Taps the single row left, which must start the StoreActivity returned below.
        shadowOf(list).performItemClick(0);
        return host.next(search, StoreActivity.class);
    }

    /** The saved spot, as the save-my-car screen stores it. */
    private void saveCar() {
        // Loads the stored preferences first, so only the car fields below change and the route
        // settings stay as they were.
        PreferencesDao dao = new PreferencesDao(host.app);
        Preferences preferences = dao.loadPreferences();
        preferences.setCarParkName("North Car Park");
        preferences.setCarParkLevel("P1");
        preferences.setCarParkLat(CAR.latitude);
        preferences.setGetCarParkLng(CAR.longitude);
        // The save time is set to now; the parking screen's handling of older saves is not
        // exercised here.
        preferences.setCarParkSaveDate(new Date());
        dao.storePreferences(preferences);
    }

    /** Taps the item of the action bar's menu, as the toolbar shows it. */
    private static void tapMenu(NavigationActivity activity, int item) {
        // The menu is rebuilt and the main looper run before the tap, so the toolbar's menu holds
        // the item when it is performed.
        activity.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        ((Toolbar) activity.findViewById(R.id.activity_actionbar)).getMenu().performIdentifierAction(item, 0);
    }

    /** Sets the switches of the settings dialog on screen and saves them. */
    private void saveSettings(boolean stairs, boolean escalators, boolean travelators) throws Exception {
        // Waits for the settings dialog by its title, whether opened from the picker button or the
        // route's menu.
        AlertDialog dialog = awaitDialog(host.app.getString(R.string.nav_settings));
        int[] ids = {R.id.settings_nav_stairs_switch, R.id.settings_nav_escalators_switch,
                R.id.settings_nav_travelators_switch};
        boolean[] values = {stairs, escalators, travelators};
        for (int i = 0; i < ids.length; i++) {
            CompoundButton button = (CompoundButton) dialog.findViewById(ids[i]);
            // performClick toggles a switch, so only switches that differ from the wanted value
            // are clicked; clicking every one would invert those already right.
            if (button.isChecked() != values[i]) {
                button.performClick();
            }
        }
        // Clears the record of shown dialogs before saving, so a later awaitDialog only sees
        // dialogs shown after this point, such as the unreachable notice.
        ShadowAlertDialog.reset();
        // performClick returns true only when the positive button has a click listener, so this
        // also checks the dialog can be saved.
        assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
        host.idle();
        // Preferences are read back from storage after idling, proving the save reached the store
        // and not only the switches.
        Preferences stored = new PreferencesDao(host.app).loadPreferences();
        assertEquals(stairs, stored.isStairsEnabled());
        assertEquals(escalators, stored.isEscalatorsEnabled());
        assertEquals(travelators, stored.isTravelatorsEnabled());
    }

    /** The step's lines on the map: one per pair of path vertices. */
    private static void assertStepDrawn(NavigationFragment route, NavigationStep step) {
        // Collects each polyline's points, so a segment matches only a line holding exactly those
        // two points in that order.
        List<List<LatLng>> lines = new ArrayList<>();
        for (Polyline line : route.map.getPolylines()) {
            lines.add(line.getPoints());
        }
        List<Vertex> path = step.getPath();
        // A path of n vertices gives n - 1 segments; for example 4 vertices require lines v0-v1,
        // v1-v2 and v2-v3.
        for (int i = 1; i < path.size(); i++) {
            List<LatLng> segment = new ArrayList<>();
            segment.add(path.get(i - 1).getLatLng());
            segment.add(path.get(i).getLatLng());
            assertTrue("segment " + segment, lines.contains(segment));
        }
        LatLngBounds.Builder fitted = new LatLngBounds.Builder();
        for (Vertex vertex : path) {
            fitted.include(vertex.getLatLng());
        }
        // The destination is included even when the step ends on another level, so the expected
        // camera target is the centre of the path plus endDest.
        fitted.include(route.endDest.getLatLng());
        // Exact equality: the camera must be moved to this bounds centre with no other target.
        assertEquals(fitted.build().getCenter(), route.map.getCameraPosition().target);
        // The map must show the step's level, compared by its name.
        assertEquals(step.getLevel(), route.currentLevel.getName());
        assertEquals(step.getInstruction(), text(route.getView(), R.id.nav_step_direction));
    }

    /**
     * Returns the first marker whose position equals the given one exactly, or null when none
     * does; no tolerance is applied.
     */
    private static Marker markerAt(NavigationFragment route, LatLng position) {
        for (Marker marker : route.map.getMarkers()) {
            if (marker.getPosition().equals(position)) {
                return marker;
            }
        }
        return null;
    }

    /** The destination pin: the default marker, nudged north of the place. */
    private static void assertPinAt(NavigationFragment route, NavigableDestination place) {
        // The pin sits 0.00001 degrees of latitude north of the place, so the search looks there;
        // a marker at the place itself is not the pin.
        Marker pin = markerAt(route, new LatLng(place.getLatLng().latitude + 0.00001, place.getLatLng().longitude));
        assertNotNull("pin at " + place.getName(), pin);
        // A default marker with hue 28 is expected, telling the pin apart from bitmap amenity
        // icons.
        assertEquals(28f, pin.getIcon().getHue(), 0f);
    }

    /** An amenity's icon where a step starts or ends at it. */
    private static void assertIconAt(NavigationFragment route, Vertex vertex) {
        // The vertex must be an amenity, such as the lift, for an icon to be expected at it.
        assertNotNull(vertex.getType());
        Marker icon = markerAt(route, vertex.getLatLng());
        assertNotNull("icon at " + vertex, icon);
        // Amenity icons carry a bitmap, unlike the hue-only destination pin.
        assertNotNull(icon.getIcon().getBitmap());
    }

    private static void assertEditBackClear(View picker, int edit, int input, int clear, int back, int shown, String name) {
        View confirm = picker.findViewById(R.id.navigation_start_button);
        // Editing a chosen field must disable the confirm button and show an empty input.
        assertTrue(picker.findViewById(edit).performClick());
        assertFalse(confirm.isEnabled());
        EditText field = (EditText) picker.findViewById(input);
        assertEquals("", field.getText().toString());
        // Any text will do here; clearing it must empty the field again.
        field.setText("Gad");
        assertTrue(picker.findViewById(clear).performClick());
        assertEquals("", field.getText().toString());
        // Going back hides the input's container and shows the read-only name again with the
        // earlier choice, re-enabling confirm.
        assertTrue(picker.findViewById(back).performClick());
        assertEquals(View.GONE, ((View) field.getParent()).getVisibility());
        assertEquals(View.VISIBLE, ((View) picker.findViewById(shown).getParent()).getVisibility());
        assertEquals(name, text(picker, shown));
        assertTrue(confirm.isEnabled());
    }

    @Test
    public void theNavigateItemPicksAStartAndADestinationAndTheRouteIsDrawnStepByStep() throws Exception {
        startHome();
        NavigationActivity activity = navigateItem();
        View picker = activity.findViewById(android.R.id.content);
        AutoCompleteTextView start = (AutoCompleteTextView) picker.findViewById(R.id.navigation_start_text);
        AutoCompleteTextView end = (AutoCompleteTextView) picker.findViewById(R.id.navigation_end_text);
        // The start offers the stores; the destination the stores and one entry per amenity type.
        assertEquals(13, start.getAdapter().getCount());
        assertEquals(13 + 8, end.getAdapter().getCount());
        // With no saved car, "My car" is not a destination.
        assertEquals(-1, indexOf(end.getAdapter(), host.app.getString(R.string.my_car)));
        // Confirm stays disabled until both a start and a destination are chosen.
        assertFalse(picker.findViewById(R.id.navigation_start_button).isEnabled());

        choose(start, "Page", "Page Turners");
        assertEquals("Page Turners", text(picker, R.id.navigation_start_text_ro));
        choose(end, "Her", "Her Wardrobe");
        assertEquals("Her Wardrobe", text(picker, R.id.navigation_end_text_ro));
        // Checks the start field's edit, clear and back controls, then the destination's, each
        // ending with the earlier choice shown again.
        assertEditBackClear(picker, R.id.navigation_start_text_edit, R.id.navigation_start_text,
                R.id.navigation_start_text_clear, R.id.navigation_back, R.id.navigation_start_text_ro, "Page Turners");
        assertEditBackClear(picker, R.id.navigation_end_text_edit, R.id.navigation_end_text,
                R.id.navigation_end_text_clear, R.id.navigation_end_back, R.id.navigation_end_text_ro, "Her Wardrobe");
        assertTrue(picker.findViewById(R.id.navigation_start_button).performClick());

        // Page Turners on L1 to Her Wardrobe on L2: a step on each level, joined by the lift.
        NavigationFragment route = awaitRoute(activity);
        // Two steps: one on L1 ending at the lift, one on L2 starting there.
        assertEquals(2, route.steps.size());
        NavigationStep first = route.steps.get(0);
        NavigationStep last = first.getNext();
        assertEquals("L1", first.getLevel());
        assertEquals("L2", last.getLevel());
        // The first step's last vertex is where the level changes.
        Vertex lift = first.getPath().get(first.getPath().size() - 1);
        assertEquals(AmenityType.ELEVATOR, lift.getType());
        assertEquals("Go to the elevator\nand take it to level L2...", first.getInstruction());
        assertStepDrawn(route, first);
        assertIconAt(route, lift);
        // On the first step only the next button is shown.
        assertEquals(View.VISIBLE, route.getView().findViewById(R.id.nav_next).getVisibility());
        assertEquals(View.GONE, route.getView().findViewById(R.id.nav_prev).getVisibility());

        // Moving on draws the second step, with the lift's icon at its start and the pin at its
        // end.
        assertTrue(route.getView().findViewById(R.id.nav_next).performClick());
        assertStepDrawn(route, last);
        assertIconAt(route, last.getPath().get(0));
        assertPinAt(route, route.endDest);
        assertTrue(last.getInstruction().matches("Walk \\d+ metres to Her Wardrobe"));
        // On the last step the next button is hidden.
        assertEquals(View.GONE, route.getView().findViewById(R.id.nav_next).getVisibility());

        // Going back redraws the first step in full.
        assertTrue(route.getView().findViewById(R.id.nav_prev).performClick());
        assertStepDrawn(route, first);
    }

    @Test
    public void aStoresDirectionsButtonAsksTheLevelOfAStartOnTwoLevelsAndPinsTheDestinationOnTheLevelRoutedTo() throws Exception {
        startHome();
        // The level column holds a comma-separated list, so both stores now sit on L1 and L2.
        update("UPDATE store SET level = 'L1,L2' WHERE name IN (?, ?)", "Bloom Florist", "Noodle Bar");
        StoreActivity page = storeScreen("bloom");
        assertTrue(page.findViewById(R.id.store_nav_btn).performClick());
        NavigationActivity activity = host.next(page, NavigationActivity.class);
        View picker = activity.findViewById(android.R.id.content);
        // Coming from the store page, the destination is already filled with that store.
        assertEquals("Bloom Florist", text(picker, R.id.navigation_end_text_ro));

        choose((AutoCompleteTextView) picker.findViewById(R.id.navigation_start_text), "Noodle", "Noodle Bar");
        assertTrue(picker.findViewById(R.id.navigation_start_button).performClick());
        // A start on two levels makes confirming ask which level first.
        AlertDialog levels = awaitDialog("Which level of Noodle Bar are you on?");
        // The levels are listed in stored order, so item 1 is L2.
        assertEquals("L2", levels.getListView().getAdapter().getItem(1));
        shadowOf(levels).clickOnItem(1);

        // From L2 the florist is reached on L2, its second level: one step there, ending at its pin.
        NavigationFragment route = awaitRoute(activity);
        // Starting on L2, the route goes to the florist's L2 entry, avoiding a level change.
        assertEquals("L2", route.destLevel);
        assertEquals(1, route.steps.size());
        NavigationStep step = route.steps.get(0);
        assertEquals("L2", step.getLevel());
        assertTrue(step.getInstruction().matches("Walk \\d+ metres to Bloom Florist"));
        assertStepDrawn(route, step);
        assertPinAt(route, route.endDest);
        // A single step shows neither the next nor the previous button.
        assertEquals(View.GONE, route.getView().findViewById(R.id.nav_next).getVisibility());
        assertEquals(View.GONE, route.getView().findViewById(R.id.nav_prev).getVisibility());
    }

    @Test
    public void anAmenityTypeLeadsToTheNearestAmenityOfThatType() throws Exception {
        startHome();
        // A second toilet, on L2 where the start is; the list offers the type once.
        update("UPDATE amenity SET type = 'TOILET' WHERE name = ?", "Parents room");
        View picker = navigateItem().findViewById(android.R.id.content);
        choose((AutoCompleteTextView) picker.findViewById(R.id.navigation_start_text), "Noodle", "Noodle Bar");
        choose((AutoCompleteTextView) picker.findViewById(R.id.navigation_end_text), "Toi", "Toilet");
        assertTrue(picker.findViewById(R.id.navigation_start_button).performClick());

        NavigationFragment route = awaitRoute((NavigationActivity) picker.getContext());
        // Of the two toilets, the one on L2 with the start is picked as nearest.
        assertEquals("Parents room", route.endDest.getName());
        assertEquals(1, route.steps.size());
        NavigationStep step = route.steps.get(0);
        assertEquals("L2", step.getLevel());
        assertTrue(step.getInstruction().matches("Walk \\d+ metres to the toilet"));
        assertStepDrawn(route, step);
        // An amenity destination is marked by its icon at the exact spot, not by the offset pin.
        Marker toilet = markerAt(route, route.endDest.getLatLng());
        assertNotNull(toilet);
        assertNotNull(toilet.getIcon().getBitmap());
    }

    @Test
    public void theParkingScreensNavigateToMyCarRoutesToTheSavedSpotOnItsCarParkLevel() throws Exception {
        startHome();
        saveCar();
        // The first getting-here tile must open the ParkingFragment in main's container.
        ViewGroup tiles = (ViewGroup) main.findViewById(R.id.gettinghere_tiles);
        assertTrue(tiles.getChildAt(0).performClick());
        // Waits for the fragment's view too, since the navigate button is looked up in it.
        host.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ParkingFragment
                && main.getSupportFragmentManager().findFragmentById(R.id.container).getView() != null);
        View parking = main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        assertTrue(parking.findViewById(R.id.navigate_btn).performClick());
        NavigationActivity activity = host.next(main, NavigationActivity.class);
        View picker = activity.findViewById(android.R.id.content);
        // The parking screen opens navigation with the car already set as destination.
        assertEquals("My car", text(picker, R.id.navigation_end_text_ro));
        AutoCompleteTextView end = (AutoCompleteTextView) picker.findViewById(R.id.navigation_end_text);
        // With a car saved, "My car" follows the 13 stores and 8 amenity types, at index 21.
        assertEquals(13 + 8 + 1, end.getAdapter().getCount());
        assertEquals("My car", end.getAdapter().getItem(13 + 8));

        choose((AutoCompleteTextView) picker.findViewById(R.id.navigation_start_text), "Page", "Page Turners");
        assertTrue(picker.findViewById(R.id.navigation_start_button).performClick());

        // The lift joins L1 to the car park's P1, where the last step ends at the car.
        NavigationFragment route = awaitRoute(activity);
        // Two steps: L1 to the lift, then P1 from the lift to the car.
        assertEquals(2, route.steps.size());
        NavigationStep last = route.steps.get(1);
        assertEquals("P1", last.getLevel());
        assertEquals(AmenityType.ELEVATOR, last.getPath().get(0).getType());
        assertTrue(last.getInstruction().matches("Walk \\d+ metres to your car"));
        // The second step is drawn only after moving to it.
        assertTrue(route.getView().findViewById(R.id.nav_next).performClick());
        assertStepDrawn(route, last);
        assertIconAt(route, last.getPath().get(0));
        assertPinAt(route, route.endDest);
    }

    @Test
    public void routeSettingsAreStoredAndConfirmingOnTheRouteRecomputesItUntilNoWayIsLeft() throws Exception {
        startHome();
        // The lift now joins L1 only to the car park, so only the escalator reaches L2.
        update("UPDATE amenity SET connected_levels = ? WHERE name = ?", "L1", "Lift");
        NavigationActivity activity = navigateItem();
        View picker = activity.findViewById(android.R.id.content);
        // From the picker: neither stairs nor travelators.
        assertTrue(picker.findViewById(R.id.navigation_settings_button).performClick());
        // Only escalators allowed; the route must take the escalator to L2.
        saveSettings(false, true, false);
        choose((AutoCompleteTextView) picker.findViewById(R.id.navigation_start_text), "Page", "Page Turners");
        choose((AutoCompleteTextView) picker.findViewById(R.id.navigation_end_text), "Her", "Her Wardrobe");
        assertTrue(picker.findViewById(R.id.navigation_start_button).performClick());
        NavigationFragment route = awaitRoute(activity);
        assertEquals("Go to the escalator\nand take it to level L2...", route.steps.get(0).getInstruction());

        // From the route: no escalators either, so no way is left.
        tapMenu(activity, R.id.action_configure);
        // With every way between levels turned off, no route to L2 remains.
        saveSettings(false, false, false);
        AlertDialog unreachable = awaitDialog(host.app.getString(R.string.nav_dest_not_reachable));
        // Confirming the unreachable notice must leave the route screen.
        assertTrue(unreachable.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
        // The container then holds the NavigationFragment of the au.com.selnozo.fragment package,
        // written in full because the class used above is this package's own one of the same name.
        host.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.mapview_container)
                instanceof au.com.selnozo.fragment.NavigationFragment);
    }
}

/*
 * Checks the app's map screens under Robolectric: the centre map with its level picker and floor
 * images, the search-results and single-place maps, the car park maps, saving a parking spot, and
 * following location fixes. Each test opens a screen from the home container that Host builds.
 * shownMap then waits until a fragment's map has a ground overlay, and the test reads the
 * fragment's map, its marker-to-item table and currentLevel. The fix helper feeds location fixes
 * through the shadow LocationManager, with the floor number and floor plan id carried in the
 * location extras.
 */
package au.com.selnozo.fragment.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import au.com.selnozo.Host;
import au.com.selnozo.activity.CarParkActivity;
import au.com.selnozo.activity.CategorySearchActivity;
import au.com.selnozo.activity.CentreMapActivity;
import au.com.selnozo.activity.CentreSearchActivity;
import au.com.selnozo.activity.ContainerActivity;
import au.com.selnozo.activity.NavigationActivity;
import au.com.selnozo.activity.NewsEventActivity;
import au.com.selnozo.activity.OfferActivity;
import au.com.selnozo.activity.SaveCarParkActivity;
import au.com.selnozo.activity.StoreActivity;
import au.com.selnozo.database.PreferencesDao;
import au.com.selnozo.model.CarPark;
import au.com.selnozo.model.Level;
import au.com.selnozo.model.NewsEvent;
import au.com.selnozo.model.Offer;
import au.com.selnozo.model.Preferences;
import au.com.selnozo.model.Store;
import au.com.selnozo.util.CategoryType;
import au.com.selnozo.util.ImageType;

import com.colonial.cfsgam.myerbrisbane.R;
import com.google.android.m4b.maps.model.GroundOverlay;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapsTest {

    /**
     * Rebuilt before each test and closed after it.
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

    /** The map fragment in the container, once its map has a floor image laid. */
    @SuppressWarnings("unchecked")
    private <T extends BaseCentreMapFragment> T shownMap(FragmentActivity activity, int container) throws Exception {
        // The map counts as ready when three things hold: the container holds a
        // BaseCentreMapFragment, its map field is set, and at least one ground overlay, the floor
        // image, has been laid.
        host.await(() -> {
            Object f = activity.getSupportFragmentManager().findFragmentById(container);
            return f instanceof BaseCentreMapFragment && ((BaseCentreMapFragment) f).map != null
                    && !((BaseCentreMapFragment) f).map.getGroundOverlays().isEmpty();
        });
        // The cast to T is unchecked, so asking for the wrong subtype only fails with a
        // ClassCastException where the caller assigns the result.
        return (T) activity.getSupportFragmentManager().findFragmentById(container);
    }

    /** The names of the stores whose labels the map shows, in the map's marker order. */
    private static List<String> storeLabels(BaseCentreMapFragment fragment) {
        List<String> names = new ArrayList<>();
        for (Marker marker : fragment.map.getMarkers()) {
            // Each marker is looked up in the fragment's markers table. Markers for anything but a
            // store add null, so positions in this list stay aligned with getMarkers().
            Object item = fragment.markers.get(marker);
            names.add(item instanceof Store ? ((Store) item).getName() : null);
        }
        return names;
    }

    private static TextView level(Activity activity, String name) {
        // Finds the picker entry by its label, or returns null when no level has that name.
        ViewGroup picker = (ViewGroup) activity.findViewById(R.id.centre_level_picker);
        for (int i = 0; i < picker.getChildCount(); i++) {
            if (((TextView) picker.getChildAt(i)).getText().toString().equals(name)) {
                return (TextView) picker.getChildAt(i);
            }
        }
        return null;
    }

    private static View tile(ViewGroup tiles, String headline) {
        for (int i = 0; i < tiles.getChildCount(); i++) {
            Object tag = tiles.getChildAt(i).getTag();
            // Any tag that is not an Offer is treated as a NewsEvent.
            String text = tag instanceof Offer ? ((Offer) tag).getHeadline() : ((NewsEvent) tag).getHeadline();
            if (headline.equals(text)) {
                return tiles.getChildAt(i);
            }
        }
        throw new AssertionError("no tile " + headline);
    }

    /** Opens the parking screen from the drawer and returns its list of car parks. */
    private ViewGroup parking(ContainerActivity main) throws Exception {
        // Selects the parking item directly on the container, then waits until the car park list
        // has at least one row.
        main.selectItem(R.id.nav_parking, true);
        host.idle();
        host.await(() -> main.findViewById(R.id.car_parks) != null
                && ((ViewGroup) main.findViewById(R.id.car_parks)).getChildCount() > 0);
        return (ViewGroup) main.findViewById(R.id.car_parks);
    }

    /** Opens a category from its tile on the home screen. */
    private CategorySearchActivity category(ContainerActivity main, CategoryType type) throws Exception {
        ViewGroup tiles = (ViewGroup) main.findViewById(R.id.categories);
        // Home category tiles are in getUsedCategories order, so the category's index is its tile
        // position.
        tiles.getChildAt(host.app.getUsedCategories().indexOf(type)).performClick();
        CategorySearchActivity category = host.next(main, CategorySearchActivity.class);
        // Waits for the grid to lay out child views, because a caller clicks getChildAt(0).
        host.await(() -> category.findViewById(R.id.tile_grid) != null
                && ((GridView) category.findViewById(R.id.tile_grid)).getChildCount() > 0);
        return category;
    }

    /** A position fix from the device, as the positioning service reads it. */
    private void fix(double lat, double lng, int floor, String floorPlanId, float bearing) {
        // Each fix is stamped with the current time and a bearing. The floor always goes into the
        // extras, but floorPlanId only when given, so a null id yields a fix with no plan.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setBearing(bearing);
        location.setTime(System.currentTimeMillis());
        Bundle extras = new Bundle();
        extras.putInt("floor", floor);
        if (floorPlanId != null) {
            extras.putString("floorPlanId", floorPlanId);
        }
        location.setExtras(extras);
        // simulateLocation delivers the fix to the registered listeners. idle then lets the map
        // react before the caller checks it.
        shadowOf((LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        host.idle();
    }

    @Test
    public void centreMapShowsEachLevelsFloorImageAndStoresAndOpensThePickedStore() throws Exception {
        ContainerActivity main = host.home();
        shadowOf(main).clickMenuItem(R.id.action_map);
        CentreMapActivity activity = host.next(main, CentreMapActivity.class);
        CentreMapFragment fragment = shownMap(activity, R.id.mapview_container);

        // The first overlay is the L1 floor image, the level shown on opening. Its bounds run from
        // -27.4712, 153.019 to -27.4698, 153.021.
        GroundOverlay l1Image = fragment.map.getGroundOverlays().get(0);
        assertEquals(new LatLng(-27.4712, 153.019), l1Image.getBounds().southwest);
        assertEquals(new LatLng(-27.4698, 153.021), l1Image.getBounds().northeast);
        ViewGroup picker = (ViewGroup) activity.findViewById(R.id.centre_level_picker);
        // The picker lists the upper level first: L2 above L1.
        assertEquals("L2", ((TextView) picker.getChildAt(0)).getText().toString());
        assertEquals("L1", ((TextView) picker.getChildAt(1)).getText().toString());
        // The current level's label is drawn in white, so its text colour shows which level is
        // picked.
        int marked = activity.getResources().getColor(R.color.white);
        assertEquals(marked, level(activity, "L1").getCurrentTextColor());
        assertTrue(storeLabels(fragment).contains("Page Turners"));
        // The first marker carries a drawn bitmap icon, unlike the default pins that the pins
        // helper counts.
        assertNotNull(fragment.map.getMarkers().get(0).getIcon().getBitmap());

        level(activity, "L2").performClick();
        host.await(() -> !fragment.map.getGroundOverlays().isEmpty());
        // After switching to L2, exactly one overlay remains and its bitmap differs from L1's, so
        // the old image was replaced rather than stacked.
        assertEquals(1, fragment.map.getGroundOverlays().size());
        assertFalse(l1Image.getImage().getBitmap().sameAs(fragment.map.getGroundOverlays().get(0).getImage().getBitmap()));
        assertEquals(marked, level(activity, "L2").getCurrentTextColor());
        // storeLabels keeps marker order, so the index of Her Wardrobe in it is also its index in
        // getMarkers().
        List<String> stores = storeLabels(fragment);
        assertTrue(stores.contains("Her Wardrobe"));
        assertFalse(stores.contains("Page Turners"));

        Marker herWardrobe = fragment.map.getMarkers().get(stores.indexOf("Her Wardrobe"));
        // Clicking a store marker shows the info bar with the store's name.
        fragment.map.performMarkerClick(herWardrobe);
        View infoBar = activity.findViewById(R.id.info_bar);
        assertEquals(View.VISIBLE, infoBar.getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.info_bar_text)).getText().toString().contains("Her Wardrobe"));

        // The info bar's store and navigate buttons send intents that carry the store as STORE and
        // as destination_extra.
        activity.findViewById(R.id.info_bar_store).performClick();
        Intent store = host.nextIntent(activity);
        assertEquals(StoreActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("Her Wardrobe", ((Store) store.getSerializableExtra("STORE")).getName());

        activity.findViewById(R.id.info_bar_nav).performClick();
        Intent navigate = host.nextIntent(activity);
        assertEquals(NavigationActivity.class.getName(), navigate.getComponent().getClassName());
        assertEquals("Her Wardrobe", ((Store) navigate.getSerializableExtra("destination_extra")).getName());

        // A plain map click hides the info bar again.
        fragment.map.performMapClick(new LatLng(-27.47, 153.02));
        assertEquals(View.GONE, infoBar.getVisibility());

        shadowOf(activity).clickMenuItem(R.id.action_search);
        assertEquals(CentreSearchActivity.class.getName(), host.nextIntent(activity).getComponent().getClassName());
    }

    @Test
    public void aLateFloorImageIsNotLaidOnTheLevelShownSince() throws Exception {
        ContainerActivity main = host.home();
        shadowOf(main).clickMenuItem(R.id.action_map);
        CentreMapActivity activity = host.next(main, CentreMapActivity.class);
        CentreMapFragment fragment = shownMap(activity, R.id.mapview_container);
        GroundOverlay l1Image = fragment.map.getGroundOverlays().get(0);

        // L2 is asked for, and L1 picked again before L2's image comes.
        level(activity, "L2").performClick();
        // currentLevel is read straight after the click, so l2 holds the level asked for before L1
        // is picked again.
        Level l2 = fragment.currentLevel;
        level(activity, "L1").performClick();
        // Waits for L1's image to be laid again after switching back.
        host.await(() -> !fragment.map.getGroundOverlays().isEmpty());
        // Delivers a late image for L2 by calling the listener directly, with L1's bitmap. L2 is
        // no longer the current level, so the overlay count must stay at one.
        new FloorImageListener(fragment, l2, ImageType.MAP, activity).onRequestSuccess(
                l1Image.getImage().getBitmap());
        assertEquals(1, fragment.map.getGroundOverlays().size());
    }

    @Test
    public void resultsMapPinsTheHandedInStoresAndFitsTheCameraToThem() throws Exception {
        ContainerActivity main = host.home();
        CategorySearchActivity category = category(main, CategoryType.WOMENS_FASHION);
        shadowOf(category).clickMenuItem(R.id.action_map);
        CentreMapActivity activity = host.next(category, CentreMapActivity.class);
        // The category screen's map action opens the centre map with a SearchResultsMapFragment.
        SearchResultsMapFragment fragment = shownMap(activity, R.id.mapview_container);

        // Her Wardrobe is on L2, so the map opens there with its pin, and the camera on it.
        assertEquals("L2", fragment.currentLevel.getName());
        LatLng herWardrobe = new LatLng(-27.4704 + 0.00001, 153.0195);
        // Exactly one default pin is expected, and the camera must be centred on it.
        assertEquals(Collections.singletonList(herWardrobe), pins(fragment));
        assertEquals(herWardrobe, fragment.map.getCameraPosition().target);
    }

    /** Where the map shows default-marker pins (store names and amenities have icons of their own). */
    private static List<LatLng> pins(BaseCentreMapFragment fragment) {
        List<LatLng> pins = new ArrayList<>();
        for (Marker marker : fragment.map.getMarkers()) {
            // A marker without an icon bitmap counts as a pin. Markers with drawn icons, such as
            // store labels, are skipped.
            if (marker.getIcon().getBitmap() == null) {
                pins.add(marker.getPosition());
            }
        }
        return pins;
    }

    @Test
    public void storeOfferStoreAndEventShowTheirPlaceOnTheMap() throws Exception {
        ContainerActivity main = host.home();
        CategorySearchActivity category = category(main, CategoryType.WOMENS_FASHION);
        GridView stores = (GridView) category.findViewById(R.id.tile_grid);
        // GridView.performItemClick needs the child view, so row 0 must be laid out first; the
        // category helper waits for that.
        stores.performItemClick(stores.getChildAt(0), 0, 0);
        StoreActivity store = host.next(category, StoreActivity.class);
        // Each screen's map button shows a StoreMapFragment in the screen's own frame. Event pages
        // use event_map_btn instead of store_map_btn.
        StoreMapFragment storeMap = placeOnMap(store, R.id.store_map_btn);
        assertEquals("L2", storeMap.currentLevel.getName());
        assertPinned(storeMap, new LatLng(-27.4704 + 0.00001, 153.0195));

        tile((ViewGroup) main.findViewById(R.id.offer_tiles), "Two coffees for one").performClick();
        StoreMapFragment offerMap = placeOnMap(host.next(main, OfferActivity.class), R.id.store_map_btn);
        assertPinned(offerMap, new LatLng(-27.4705 + 0.00001, 153.0197));

        tile((ViewGroup) main.findViewById(R.id.newsevents_tiles), "Weekend craft market").performClick();
        StoreMapFragment eventMap = placeOnMap(host.next(main, NewsEventActivity.class), R.id.event_map_btn);
        assertPinned(eventMap, new LatLng(-27.4705, 153.0198));
    }

    private StoreMapFragment placeOnMap(FragmentActivity activity, int button) throws Exception {
        // Waits for the button to exist before clicking, then for the map fragment in
        // R.id.fragment to have its floor image.
        host.await(() -> activity.findViewById(button) != null);
        activity.findViewById(button).performClick();
        return shownMap(activity, R.id.fragment);
    }

    /** A pin at the place, with the camera zoomed in on it. */
    private static void assertPinned(StoreMapFragment fragment, LatLng place) {
        assertEquals(Collections.singletonList(place), pins(fragment));
        assertEquals(place, fragment.map.getCameraPosition().target);
        // Single-place maps pin one spot, centre on it and zoom to 19.5. The zoom is compared with
        // a 0.01 tolerance because it is a float.
        assertEquals(19.5f, fragment.map.getCameraPosition().zoom, 0.01f);
    }

    @Test
    public void carParkShowsItsLevelsOnTheMap() throws Exception {
        ContainerActivity main = host.home();
        ViewGroup carParks = parking(main);
        // The first car park row opens that car park's detail screen.
        carParks.getChildAt(0).performClick();
        CarParkActivity carPark = host.next(main, CarParkActivity.class);
        host.await(() -> carPark.findViewById(R.id.show_map_btn) != null);
        carPark.findViewById(R.id.show_map_btn).performClick();
        // Only the map field is awaited here, not a ground overlay, so shownMap is not used. The
        // overlay is awaited separately below.
        host.await(() -> carPark.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof CarParkLevelsMapFragment
                && ((CarParkLevelsMapFragment) carPark.getSupportFragmentManager().findFragmentById(R.id.fragment)).map != null);
        CarParkLevelsMapFragment fragment = (CarParkLevelsMapFragment) carPark.getSupportFragmentManager().findFragmentById(R.id.fragment);

        assertEquals(new LatLng(-27.4695, 153.02), fragment.map.getCameraPosition().target);
        ViewGroup picker = (ViewGroup) carPark.findViewById(R.id.centre_level_picker);
        // The car park's levels are listed top first: P2 above P1.
        assertEquals("P2", ((TextView) picker.getChildAt(0)).getText().toString());
        assertEquals("P1", ((TextView) picker.getChildAt(1)).getText().toString());
        int marked = carPark.getResources().getColor(R.color.white);
        assertEquals(marked, level(carPark, "P1").getCurrentTextColor());
        host.await(() -> fragment.map.getGroundOverlays().size() == 1);
        Bitmap p1Image = fragment.map.getGroundOverlays().get(0).getImage().getBitmap();
        level(carPark, "P2").performClick();
        assertEquals(marked, level(carPark, "P2").getCurrentTextColor());
        assertEquals("P2", fragment.currentLevel.getName());
        // After P2 is picked, the wait asks for one overlay whose bitmap differs from P1's, which
        // shows the image was swapped.
        host.await(() -> fragment.map.getGroundOverlays().size() == 1
                && !p1Image.sameAs(fragment.map.getGroundOverlays().get(0).getImage().getBitmap()));
    }

    @Test
    public void savingTheSpotInsideACarParkStoresItForTheParkingScreen() throws Exception {
        ContainerActivity main = host.home();
        SaveCarParkActivity save = saveMySpot(main);
        // A fix on floor 0 with no plan id opens the car park map for North Car Park at level P1.
        fix(-27.4694, 153.0201, 0, null, 0);
        CarParkMapFragment fragment = savedScreen(save);
        assertEquals("North Car Park", fragment.carPark.getName());
        assertEquals("P1", fragment.currentLevel.getName());

        // Saving finishes the screen and writes the park name, the level and the camera target's
        // latitude into the preferences.
        save.findViewById(R.id.info_bar_save_carpark_btn).performClick();
        assertTrue(save.isFinishing());
        Preferences saved = new PreferencesDao(host.app).loadPreferences();
        assertEquals("North Car Park", saved.getCarParkName());
        assertEquals("P1", saved.getCarParkLevel());
        assertEquals(fragment.map.getCameraPosition().target.latitude, saved.getCarParkLat(), 1e-9);
        // Reopening parking shows the saved box, whose subtitle ends with the park and level.
        parking(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.saved_carpark_box).getVisibility());
        assertTrue(((TextView) main.findViewById(R.id.carpark_saved_subtxt)).getText().toString()
                .endsWith("North Car Park, level P1"));
    }

    @Test
    public void savingTheSpotElsewhereOffersEveryCarPark() throws Exception {
        ContainerActivity main = host.home();
        SaveCarParkActivity save = saveMySpot(main);
        // A fix on floor 1 with plan-1 gives the overview of car parks, a
        // CentreCarParksMapFragment, instead of one park's map.
        fix(-27.4705, 153.02, 1, "plan-1", 0);
        CentreCarParksMapFragment overview = shownMap(save, R.id.mapview_container);
        Marker south = null;
        // Finds the marker mapped to South Car Park. If no marker matches, south stays null.
        for (Marker marker : overview.map.getMarkers()) {
            Object item = overview.markers.get(marker);
            if (item instanceof CarPark && ((CarPark) item).getName().equals("South Car Park")) {
                south = marker;
            }
        }
        // Clicking a car park marker moves on to that park's CarParkMapFragment in the same
        // container.
        overview.map.performMarkerClick(south);
        assertEquals("South Car Park", savedScreen(save).carPark.getName());
    }

    private SaveCarParkActivity saveMySpot(ContainerActivity main) throws Exception {
        // The save-spot button on the parking screen starts SaveCarParkActivity.
        parking(main);
        main.findViewById(R.id.save_spot_btn).performClick();
        return host.next(main, SaveCarParkActivity.class);
    }

    private CarParkMapFragment savedScreen(SaveCarParkActivity save) throws Exception {
        // Waits only for a CarParkMapFragment with its map set, since it may replace the overview
        // in the same container.
        host.await(() -> save.getSupportFragmentManager().findFragmentById(R.id.mapview_container) instanceof CarParkMapFragment
                && ((CarParkMapFragment) save.getSupportFragmentManager().findFragmentById(R.id.mapview_container)).map != null);
        return (CarParkMapFragment) save.getSupportFragmentManager().findFragmentById(R.id.mapview_container);
    }

    @Test
    public void myLocationFollowsTheFixesAndTurnsTheMapWhenAsked() throws Exception {
        ContainerActivity main = host.home();
        shadowOf(main).clickMenuItem(R.id.action_map);
        CentreMapActivity activity = host.next(main, CentreMapActivity.class);
        CentreMapFragment fragment = shownMap(activity, R.id.mapview_container);

        // The configure action opens a settings dialog. Turning on the orientate switch and
        // confirming saves isOrientateMap.
        shadowOf(activity).clickMenuItem(R.id.action_configure);
        host.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SwitchCompat) dialog.findViewById(R.id.settings_orientate_switch)).setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.idle();
        assertTrue(new PreferencesDao(host.app).loadPreferences().isOrientateMap());

        // With orientation on, each fix moves my location, switches to the fix's floor level and
        // turns the camera to its bearing. Floor 2 with bearing 90 gives L2 at 90, and floor 1
        // with bearing 180 gives L1 at 180.
        fix(-27.4704, 153.0199, 2, "plan-2", 90);
        assertEquals(-27.4704, fragment.map.getMyLocation().getLatitude(), 1e-9);
        assertEquals("L2", fragment.currentLevel.getName());
        assertEquals(90, fragment.map.getCameraPosition().bearing, 0.01);

        fix(-27.4706, 153.0199, 1, "plan-1", 180);
        assertEquals(-27.4706, fragment.map.getMyLocation().getLatitude(), 1e-9);
        assertEquals("L1", fragment.currentLevel.getName());
        assertEquals(180, fragment.map.getCameraPosition().bearing, 0.01);
    }
}

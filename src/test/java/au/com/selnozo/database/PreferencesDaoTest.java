/*
 * Checks that PreferencesDao writes a Preferences object to the database and reads it back,
 * starting from the default row that TestData.freshDatabase stores before each test. Each test
 * loads the current row, changes some fields, stores it, and then loads again to compare. This
 * load, change, store order matters because storePreferences writes a whole object; a field never
 * set keeps the value the loaded row already had.
 */
package au.com.selnozo.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import au.com.selnozo.model.Preferences;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class PreferencesDaoTest {

    private Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The database helper is a process-wide singleton, but Robolectric gives each test a new
        // files directory, so clearing the helper here makes it open a new database there. This
        // also leaves one default preferences row for the test to load.
        TestData.freshDatabase(app);
    }

    @Test
    public void storesAndLoadsRouteSettingsAndTheSavedCarParkSpot() {
        PreferencesDao dao = new PreferencesDao(app);
        Preferences prefs = dao.loadPreferences();
        prefs.setStairsEnabled(false);
        prefs.setTravelatorsEnabled(false);
        prefs.setOrientateMap(true);
        prefs.setCarParkName("North");
        prefs.setCarParkLevel("P1");
        prefs.setCarParkLat(-27.4704);
        prefs.setGetCarParkLng(153.0204);
        Date saved = new Date(1700000000000L);
        prefs.setCarParkSaveDate(saved);
        dao.storePreferences(prefs);

        // A second DAO reads the values back, so the check does not rest on anything the first DAO
        // instance holds.
        Preferences loaded = new PreferencesDao(app).loadPreferences();
        assertFalse(loaded.isStairsEnabled());
        assertFalse(loaded.isTravelatorsEnabled());
        // Elevators and escalators were never changed, so they keep the value from the default
        // row, which is expected to be true.
        assertTrue(loaded.isElevatorsEnabled());
        assertTrue(loaded.isEscalatorsEnabled());
        assertTrue(loaded.isOrientateMap());
        assertEquals("North", loaded.getCarParkName());
        assertEquals("P1", loaded.getCarParkLevel());
        // The doubles are compared with a 1e-9 tolerance instead of exact equality.
        assertEquals(-27.4704, loaded.getCarParkLat(), 1e-9);
        assertEquals(153.0204, loaded.getGetCarParkLng(), 1e-9);
        assertEquals(saved, loaded.getCarParkSaveDate());
    }

    @Test
    public void clearingTheSpotClearsItsDateButKeepsTheLastUpdate() {
        PreferencesDao dao = new PreferencesDao(app);
        Preferences prefs = dao.loadPreferences();
        prefs.setCarParkName("North");
        prefs.setCarParkSaveDate(new Date());
        prefs.setLastUpdated(new Date(1700000000000L));
        dao.storePreferences(prefs);

        prefs = dao.loadPreferences();
        prefs.setCarParkName(null);
        prefs.setCarParkSaveDate(null);
        // Name and save date are set to null, and the stored row is expected to clear them. The
        // null last-updated date is expected to leave the earlier stored value in place.
        prefs.setLastUpdated(null);
        dao.storePreferences(prefs);

        Preferences loaded = dao.loadPreferences();
        assertNull(loaded.getCarParkName());
        assertNull(loaded.getCarParkSaveDate());
        assertEquals(new Date(1700000000000L), loaded.getLastUpdated());
    }
}

/*
 * Checks CentreDao against a fresh database per test, using TestData's centre. It writes the
 * centre, then checks that reading it back gives its levels, stores, offers, amenities, car parks,
 * news and events, and sets the last-updated preference. It also checks that a second update keeps
 * one centre row and drops a store whose content has ended. An unknown centre id reads back as
 * null.
 */
package au.com.selnozo.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.database.Cursor;

import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.model.Centre;
import au.com.selnozo.model.Content;
import au.com.selnozo.model.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class CentreDaoTest {

    private CentreApplication app;

    @Before
    public void setUp() throws Exception {
        // Every test starts from an empty database made by TestData.freshDatabase.
        app = (CentreApplication) RuntimeEnvironment.getApplication();
        TestData.freshDatabase(app);
    }

    @Test
    public void storesAWholeCentreAndReadsItBackComplete() {
        new CentreDao(app).updateCentre(TestData.centre());
        // A store of another centre is not one of this centre's.
        Store elsewhere = TestData.centre().getStores().get(0);
        elsewhere.setCentreId("Centre02");
        // The distinct content id keeps this store from landing on the row of the Centre01 store
        // it was copied from.
        elsewhere.getContent().setId("99");
        new StoreDao(app).updateStore(elsewhere);

        Centre centre = new CentreDao(app).getCentre("Centre01", true);

        assertEquals("Riverside Centre", centre.getName());
        assertEquals(7, centre.getOpeningHours().size());
        assertEquals(2, centre.getLevels().size());
        // A double comparison needs a tolerance, here 1e-9.
        assertEquals(153.021, centre.getLevels().get(0).getNorthEast().getLng(), 1e-9);
        assertEquals("Central", centre.getLocation().getDirections().getTrain());
        assertEquals("07 3000 0000", centre.getContact().getPhone());
        assertEquals(2, centre.getStores().size());
        Store bookNook = centre.getStores().get(0);
        assertEquals("Book Nook", bookNook.getName());
        assertEquals("11G01", bookNook.getStoreID());
        assertEquals("Half price books", bookNook.getOffers().get(0).getHeadline());
        assertEquals(1, bookNook.getOpeningHours().size());
        assertEquals(1, centre.getOffers().size());
        assertEquals("TOILET", centre.getAmenities().get(0).getType());
        assertEquals(1, centre.getCarParks().size());
        assertEquals(300, centre.getCarParks().get(0).getLevels().get(0).getNumberOfSpaces());
        assertEquals("New stores open", centre.getNews().get(0).getHeadline());
        assertEquals("North", centre.getEvents().get(0).getLocation().getNearestCarPark());
        // updateCentre also records when the data was last updated, in the preferences.
        assertNotNull(new PreferencesDao(app).loadPreferences().getLastUpdated());
    }

    /**
     * A second updateCentre replaces the centre and removes the second store, whose end date is
     * already past. Only Book Nook stays, and opening hours and car parks are not duplicated.
     */
    @Test
    public void aRefreshKeepsOneCentreRowAndRemovesEndedStores() {
        new CentreDao(app).updateCentre(TestData.centre());
        Centre refresh = TestData.centre();
        Content ended = refresh.getStores().get(1).getContent();
        // 60000 ms puts the end date one minute in the past.
        ended.setEndDate(new Date(System.currentTimeMillis() - 60000));

        new CentreDao(app).updateCentre(refresh);

        // The rows are counted straight from the table, since the DAO's reads would not show a
        // duplicate centre row.
        Cursor rows = CentreDatabaseHelper.getInstance(app).getReadableDatabase().rawQuery("SELECT * FROM centre", null);
        assertEquals(1, rows.getCount());
        rows.close();
        Centre centre = new CentreDao(app).getCentre("Centre01", true);
        assertEquals(1, centre.getStores().size());
        assertEquals("Book Nook", centre.getStores().get(0).getName());
        assertEquals(7, centre.getOpeningHours().size());
        assertEquals(1, centre.getCarParks().size());
    }

    @Test
    public void anUnknownCentreIsNull() {
        // An id with no stored centre gives null, not an empty Centre.
        assertNull(new CentreDao(app).getCentre("Elsewhere", false));
    }
}

/*
 * Checks that a CentreRequest, run through a SpiceManager bound to CentreDataService, returns
 * parsed centre data from the local CentreDataServer. setUp starts the server before binding the
 * service and starting the manager, so each request in a test has an address to reach. tearDown
 * stops the manager before the server. Both tests go through Spice.execute, which runs the main
 * looper until the listener has been called and then hands back either the value or the failure.
 */
package au.com.selnozo.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.model.Centre;

import centreserver.CentreDataServer;

import com.octo.android.robospice.SpiceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CentreRequestTest {

    private CentreApplication app;
    /**
     * Serves the files under stubs/centreserver/data on the port taken from the app's
     * centre_data_url, so requests built by the app reach it.
     */
    private CentreDataServer server;
    private SpiceManager manager;

    @Before
    public void setUp() throws Exception {
        app = (CentreApplication) RuntimeEnvironment.getApplication();
        server = Spice.startServer(app);
        // Spice.start registers the service with Robolectric's bind shadow before starting the
        // manager, so the manager's bind succeeds under the test runner.
        manager = Spice.start(app, CentreDataService.class, new SpiceManager(CentreDataService.class));
    }

    @After
    public void tearDown() {
        manager.shouldStop();
        server.stop();
    }

    @Test
    public void fetchesTheWholeCentreOrWhatChangedSinceADate() throws Exception {
        // With no date the whole centre comes back; the fixed counts below describe the full data
        // set the server holds. "centre" is the cache key.
        Centre all = Spice.execute(manager, new CentreRequest("Centre01", app, null), "centre").value;
        assertEquals("Riverside Shopping Centre", all.getName());
        assertEquals(13, all.getStores().size());
        assertEquals(2, all.getLevels().size());
        assertEquals(-27.4712, all.getLevels().get(0).getSouthWest().getLat(), 1e-9);
        // Only the prefix is checked, because the port in the image URL comes from the configured
        // base address.
        assertTrue(all.getLevels().get(0).getImage().startsWith("http://localhost:"));
        assertNotNull(all.getStores().get(0).getContent().getLastUpdatedDate());

        // With a date, only what changed comes back: 2 of the 13 stores, one offer, one news item
        // and one event, and no car parks. The name and all seven opening-hours entries are still
        // returned.
        java.util.Date since = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse("2026-11-01");
        Centre changed = Spice.execute(manager, new CentreRequest("Centre01", app, since), "centre").value;
        assertEquals("Riverside Shopping Centre", changed.getName());
        assertEquals(2, changed.getStores().size());
        assertEquals("Home and Hearth", changed.getStores().get(0).getName());
        assertEquals("Two coffees for one", changed.getOffers().get(0).getHeadline());
        assertEquals(1, changed.getOffers().size());
        assertEquals(1, changed.getNews().size());
        assertEquals(1, changed.getEvents().size());
        assertEquals(0, changed.getCarParks().size());
        assertEquals(7, changed.getOpeningHours().size());
    }

    @Test
    public void anErrorFromTheServerReachesOnRequestFailure() throws Exception {
        // An unknown centre id makes the server answer 404. The SpiceException reaches
        // onRequestFailure, and its cause carries the status text, which the assertion message
        // prints if the check fails.
        Spice.Result<Centre> result = Spice.execute(manager, new CentreRequest("Nowhere", app, null), "centre");

        assertNull(result.value);
        assertTrue(String.valueOf(result.failure.getCause()), result.failure.getCause().getMessage().contains("HTTP 404"));
    }
}

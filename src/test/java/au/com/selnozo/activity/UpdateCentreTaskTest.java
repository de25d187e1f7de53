/*
 * Runs the splash's first-launch refresh through Host, waits until the fetched centre's images and
 * navigation points are stored, then checks them. One test checks the stored splash image is read
 * back by a new AppDataStore, as after a restart. Each test gets a fresh Host, closed after it.
 */
package au.com.selnozo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import au.com.selnozo.Host;
import au.com.selnozo.android.AppDataStore;
import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.database.NavigationPointDao;
import au.com.selnozo.model.Centre;
import au.com.selnozo.model.Level;
import au.com.selnozo.util.ImageType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The centre update, as the splash's refresh task runs it on a first launch. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCentreTaskTest {

    private Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host();
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void storesTheFetchedCentreWithItsImagesAndNavigationPoints() throws Exception {
        CentreApplication app = host.app;
        // Launching starts the splash, and nextIntent takes the intent it starts next.
        host.nextIntent(host.launch());

        Centre centre = app.getCentre();
        // The data arrives after launch, so the test waits for the splash image and then, for each
        // level, for its points and its map image.
        host.await(() -> app.getDataStore().getImage(centre.getImages().getSplashImage(), ImageType.SPLASH) != null
                && centre.getLevels().stream().allMatch(level -> new NavigationPointDao(app).getPoints(level.getName()) != null
                        && app.getDataStore().getImage(level.getImage(), ImageType.MAP) != null));
        for (Level level : centre.getLevels()) {
            assertNotNull(app.getDataStore().getImage(level.getImage(), ImageType.MAP));
            // Each level of the fetched centre has six navigation points.
            assertEquals(6, new NavigationPointDao(app).getPoints(level.getName()).size());
        }
        assertEquals("Riverside Shopping Centre", centre.getName());
        assertEquals(13, centre.getStores().size());
        assertEquals(2, centre.getCarParks().size());
    }

    @Test
    public void theStoredImagesAreFoundAfterARestart() throws Exception {
        // A new AppDataStore holds no state from this run, so finding the same image through it
        // shows the image was written out.
        CentreApplication app = host.app;
        host.nextIntent(host.launch());
        String splash = app.getCentre().getImages().getSplashImage();
        host.await(() -> app.getDataStore().getImage(splash, ImageType.SPLASH) != null);

        assertEquals(app.getDataStore().getImage(splash, ImageType.SPLASH),
                new AppDataStore(app).getImage(splash, ImageType.SPLASH));
    }
}

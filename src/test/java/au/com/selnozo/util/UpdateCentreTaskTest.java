package au.com.selnozo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.database.NavigationPointDao;
import au.com.selnozo.database.TestData;
import au.com.selnozo.model.Centre;
import au.com.selnozo.model.Level;
import au.com.selnozo.network.CentreDataService;
import au.com.selnozo.network.CentreRequest;
import au.com.selnozo.network.ImageSpiceManager;
import au.com.selnozo.network.Spice;

import centreserver.CentreDataServer;

import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.spicelist.simple.BitmapSpiceService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateCentreTaskTest {

    private CentreApplication app;
    private CentreDataServer server;
    private SpiceManager dataManager;
    private ImageSpiceManager imageManager;

    @Before
    public void setUp() throws Exception {
        app = (CentreApplication) RuntimeEnvironment.getApplication();
        TestData.freshDatabase(app);
        server = Spice.startServer(app);
        dataManager = Spice.start(app, CentreDataService.class, new SpiceManager(CentreDataService.class));
        imageManager = Spice.start(app, BitmapSpiceService.class, new ImageSpiceManager());
    }

    @After
    public void tearDown() {
        dataManager.shouldStop();
        imageManager.shouldStop();
        server.stop();
    }

    @Test
    public void storesTheFetchedCentreWithItsImagesAndNavigationPoints() throws Exception {
        Centre fetched = Spice.execute(dataManager, new CentreRequest("Centre01", app, null), "centre").value;
        Spice.Result<Bitmap> splash = new Spice.Result<>();
        UpdateCentreTask task = new UpdateCentreTask(fetched, app, imageManager, dataManager) {
        };
        task.setImageRequestListener(splash);

        assertTrue(task.doInBackground());

        Spice.await(() -> splash.done && new NavigationPointDao(app).getPoints("L2") != null
                && app.getDataStore().getImage(fetched.getLevels().get(1).getImage(), ImageType.MAP) != null);
        assertNotNull(splash.value);
        assertNotNull(app.getDataStore().getImage(fetched.getImages().getSplashImage(), ImageType.SPLASH));
        for (Level level : fetched.getLevels()) {
            assertNotNull(app.getDataStore().getImage(level.getImage(), ImageType.MAP));
            assertEquals(6, new NavigationPointDao(app).getPoints(level.getName()).size());
        }
        Centre centre = app.getCentre();
        assertEquals("Riverside Shopping Centre", centre.getName());
        assertEquals(13, centre.getStores().size());
        assertEquals(2, centre.getCarParks().size());
    }
}

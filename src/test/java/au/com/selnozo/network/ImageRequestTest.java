/*
 * Exercises ImageRequest through an ImageSpiceManager bound to BitmapSpiceService, fetching
 * pictures from the local centre-data server. Images pass through an AppDataStore whose index
 * file, imgs/index.properties, keys each entry by image type and URL and holds a stored time for
 * it. The tests show three cases: a stored image answers while the server is down, and an expired
 * one needs the server again. A floor plan comes back at a pinned smaller width, and a missing
 * image ends up as an exception hit on the analytics tracker through BaseImageRequestListener.
 */
package au.com.selnozo.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import au.com.selnozo.android.AppDataStore;
import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.util.ImageType;

import centreserver.CentreDataServer;

import com.colonial.cfsgam.myerbrisbane.R;
import com.octo.android.robospice.spicelist.simple.BitmapSpiceService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class ImageRequestTest {

    private CentreApplication app;
    private CentreDataServer server;
    private ImageSpiceManager manager;
    private String url;

    @Before
    public void setUp() throws Exception {
        app = (CentreApplication) RuntimeEnvironment.getApplication();
        server = Spice.startServer(app);
        manager = Spice.start(app, BitmapSpiceService.class, new ImageSpiceManager());
        // The retailer logo, used as both the request URL and the cache key in every fetch() call.
        url = app.getString(R.string.centre_data_url) + "/img/logo.png";
    }

    @After
    public void tearDown() {
        manager.shouldStop();
        server.stop();
    }

    /**
     * Builds a new request against the given store on each call, so a test can swap in the store
     * loaded from an edited index.
     */
    private Spice.Result<Bitmap> fetch(AppDataStore store) throws Exception {
        return Spice.execute(manager, new ImageRequest(url, store, app, ImageType.RETAILER), url);
    }

    /** Moves the stored time of the image back to the epoch, past any expiry. */
    private AppDataStore expire() throws Exception {
        File index = new File(app.getFilesDir(), "imgs/index.properties");
        Properties saved = new Properties();
        try (InputStream in = new FileInputStream(index)) {
            saved.load(in);
        }
        // The key is the lowercase type name, a slash, then the URL, matching how RETAILER entries
        // are written.
        saved.setProperty("retailer/" + url, "0");
        try (OutputStream out = new FileOutputStream(index)) {
            saved.store(out, null);
        }
        // The store is built after the write, so it is the one that reads the zeroed time; the
        // test then uses it instead of app.getDataStore().
        return new AppDataStore(app);
    }

    @Test
    public void aStoredImageIsAnsweredWithoutTheServerUntilItExpires() throws Exception {
        // The first fetch goes to the server and stores a 64-pixel-wide logo. Stopping the server
        // then shows that the second fetch is answered from storage.
        assertEquals(64, fetch(app.getDataStore()).value.getWidth());
        server.stop();

        assertNotNull(fetch(app.getDataStore()).value);
        // Once expired, getImage gives null and a fetch with the server down fails. After a
        // restart, the fetch succeeds and writes the image back into the store.
        AppDataStore expired = expire();
        assertNull(expired.getImage(url, ImageType.RETAILER));
        assertNotNull(fetch(expired).failure);

        server = Spice.startServer(app);
        assertNotNull(fetch(expired).value);
        assertNotNull(expired.getImage(url, ImageType.RETAILER));
    }

    @Test
    public void aFloorPlanIsDownSampledToTheRequestedSize() throws Exception {
        String floor = app.getString(R.string.centre_data_url) + "/img/floor-l1.png";
        // The request asks for 20 by 20, yet the expected width is 32, not 20; the test pins that
        // result.
        Spice.Result<Bitmap> result = Spice.execute(manager,
                new ImageRequest(floor, app.getDataStore(), 20, 20, app, ImageType.MAP), floor);

        assertEquals(32, result.value.getWidth());
    }

    @Test
    public void aMissingImageIsReportedToAnalytics() throws Exception {
        String missing = app.getString(R.string.centre_data_url) + "/img/none.png";
        // The listener the app uses for images, with the same -1 duration Spice.execute passes, so
        // the failure goes through the real analytics path.
        manager.execute(new ImageRequest(missing, app.getDataStore(), app, ImageType.OFFER), missing, -1L,
                new BaseImageRequestListener(missing, ImageType.OFFER, app));

        // Polls the tracker's recorded hits until one has type "exception" and a description
        // containing the missing URL. await fails after its 60-second limit.
        Spice.await(() -> {
            for (Map<String, String> hit : CentreApplication.tracker.getHits()) {
                if ("exception".equals(hit.get("&t")) && hit.get("&exd").contains(missing)) {
                    return true;
                }
            }
            return false;
        });
    }
}

package au.com.selnozo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import au.com.selnozo.Host;
import au.com.selnozo.database.CentreDao;

import com.colonial.cfsgam.myerbrisbane.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

    private static int children(View root, int id) {
        return ((ViewGroup) root.findViewById(id)).getChildCount();
    }

    @Test
    public void firstLaunchFetchesAndStoresTheCentreAndFillsTheHomeScreen() throws Exception {
        SplashActivity splash = (SplashActivity) host.launch();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.first_load).getVisibility());

        ContainerActivity main = host.next(splash, ContainerActivity.class);
        assertTrue(splash.isFinishing());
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
}

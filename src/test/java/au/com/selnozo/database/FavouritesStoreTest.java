/*
 * Checks that FavouritesStore lists each kind of marked item and drops an unmarked one. The centre
 * is written and read back through CentreDao before each test, so the items come from the
 * database. Each item's flag is set before it is added or removed.
 */
package au.com.selnozo.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.model.Centre;
import au.com.selnozo.model.Favourable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavouritesStoreTest {

    private CentreApplication app;
    /**
     * The centre as read back from the database, rebuilt before each test.
     */
    private Centre centre;

    @Before
    public void setUp() throws Exception {
        app = (CentreApplication) RuntimeEnvironment.getApplication();
        TestData.freshDatabase(app);
        new CentreDao(app).updateCentre(TestData.centre());
        centre = new CentreDao(app).getCentre("Centre01", true);
    }

    /**
     * Labels each favourite as its class's simple name and its text, e.g. "Store:Shoe Shed", so
     * each kind is checked by its own label.
     */
    private List<String> favouriteNames() {
        List<String> names = new ArrayList<>();
        for (Favourable favourite : new FavouritesStore(app).getFavourites()) {
            names.add(favourite.getClass().getSimpleName() + ":" + favourite.getText());
        }
        return names;
    }

    @Test
    public void marksAndListsAStoreAnOfferAnEventAndACarPark() {
        FavouritesStore favourites = new FavouritesStore(app);
        // One of each kind: a store, an offer, an event and a car park.
        Favourable[] items = {centre.getStores().get(1), centre.getOffers().get(0), centre.getEvents().get(0), centre.getCarParks().get(0)};
        for (Favourable item : items) {
            // The flag is set on the item before it is passed to addFavourite.
            item.setFavourited(true);
            favourites.addFavourite(item);
        }

        List<String> names = favouriteNames();
        assertEquals(4, names.size());
        assertTrue(names.toString(), names.contains("Store:Shoe Shed"));
        assertTrue(names.toString(), names.contains("Offer:Half price books"));
        assertTrue(names.toString(), names.contains("NewsEvent:Craft fair"));
        assertTrue(names.toString(), names.contains("CarPark:North"));
    }

    @Test
    public void anUnmarkedItemLeavesTheList() {
        FavouritesStore favourites = new FavouritesStore(app);
        Favourable store = centre.getStores().get(0);
        store.setFavourited(true);
        favourites.addFavourite(store);
        // Clearing the flag and then removing the item leaves no favourites.
        store.setFavourited(false);
        favourites.removeFavourite(store);

        assertTrue(favouriteNames().isEmpty());
    }
}

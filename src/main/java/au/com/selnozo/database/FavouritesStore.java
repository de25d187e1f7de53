/*
 * Implements the favourites list over four per-type DAOs. Adding or removing a favourite hands the
 * object to the DAO for its concrete type, which saves it. Reading asks each DAO for its
 * favourited rows and joins them into one list. The DAOs are built once, all from the same
 * context, in the constructor.
 */
package au.com.selnozo.database;

import android.content.Context;

import au.com.selnozo.model.CarPark;
import au.com.selnozo.model.Favourable;
import au.com.selnozo.model.Favourites;
import au.com.selnozo.model.NewsEvent;
import au.com.selnozo.model.Offer;
import au.com.selnozo.model.Store;

import java.util.ArrayList;
import java.util.List;

public class FavouritesStore extends CentreDataStore implements Favourites {

    private StoreDao storeDao;
    private NewsEventDao newsEventDao;
    private OfferDao offerDao;
    private CarParkDao carParkDao;

    public FavouritesStore(Context context) {
        super(context);
        storeDao = new StoreDao(context);
        newsEventDao = new NewsEventDao(context);
        offerDao = new OfferDao(context);
        carParkDao = new CarParkDao(context);
    }

    public void saveCarPark(CarPark carPark) {
        carParkDao.updateCarPark(carPark);
    }

    public void saveNewsEvent(NewsEvent newsEvent) {
        // The stored type comes from the news event itself, and saveNewsEvent writes the
        // favourited flag from the object, since it passes keepFavourite as false.
        newsEventDao.saveNewsEvent(newsEvent, newsEvent.getType());
    }

    public void saveOffer(Offer offer) {
        offerDao.saveOffer(offer);
    }

    public void saveStore(Store store) {
        storeDao.updateStore(store);
    }

    @Override
    public void addFavourite(Favourable select) {
        // A null argument, or a Favourable of any other type, matches no branch and is ignored
        // without error.
        if (select instanceof Store) {
            saveStore((Store) select);
        } else if (select instanceof NewsEvent) {
            saveNewsEvent((NewsEvent) select);
        } else if (select instanceof Offer) {
            saveOffer((Offer) select);
        } else if (select instanceof CarPark) {
            saveCarPark((CarPark) select);
        }
    }

    @Override
    public List<Favourable> getFavourites() {
        // The result order is fixed: offers, then news events, then stores, then car parks. A null
        // or empty list from a DAO simply adds nothing.
        List<Favourable> favourites = new ArrayList<Favourable>();

        List<Favourable> offers = offerDao.getFavouriteOffers();
        // A null type means no type filter, so favourited news events of every type come back.
        List<Favourable> events = newsEventDao.getFavouriteNewsEvents(null);
        List<Favourable> stores = storeDao.getFavouriteStores();
        List<Favourable> carparks = carParkDao.getFavourites();

        if (offers != null && !offers.isEmpty()) {
            favourites.addAll(offers);
        }

        if (events != null && !events.isEmpty()) {
            favourites.addAll(events);
        }

        if (stores != null && !stores.isEmpty()) {
            favourites.addAll(stores);
        }

        if (carparks != null && !carparks.isEmpty()) {
            favourites.addAll(carparks);
        }

        return favourites;
    }

    @Override
    public void removeFavourite(Favourable select) {
        // This uses the same dispatch as addFavourite and clears no flag itself. For news events
        // and offers, the stored favourited value is whatever the passed object's isFavourited()
        // returns.
        if (select instanceof Store) {
            saveStore((Store) select);
        } else if (select instanceof NewsEvent) {
            saveNewsEvent((NewsEvent) select);
        } else if (select instanceof Offer) {
            saveOffer((Offer) select);
        } else if (select instanceof CarPark) {
            saveCarPark((CarPark) select);
        }
    }

}

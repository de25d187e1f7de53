package au.com.selnozo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import au.com.selnozo.model.Centre;
import au.com.selnozo.model.Contact;
import au.com.selnozo.model.Directions;
import au.com.selnozo.model.Images;
import au.com.selnozo.model.Location;
import au.com.selnozo.model.Offer;
import au.com.selnozo.model.Preferences;
import au.com.selnozo.model.Store;
import au.com.selnozo.util.NewsEventType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import util.logging.Logger;

/**
 * The CentreDao Class contains utilities for storing and retrieving a Centre instance,
 * together with its stores, amenities, car parks, offers, news and events.
 */
public class CentreDao extends CentreDataStore {

    /**
     * Queries project only these columns; the location, directions and contact columns are read
     * only for a complete object.
     */
    private static final String[] COLUMNS = {
            "_id",
            "name",
            "centre_id",
            "gift_cards",
            "vip",
            "terms_conditions",
            "ia_venue_id",
            "address",
            "latitude",
            "longitude",
            "road",
            "train",
            "bus",
            "shuttle",
            "phone",
            "fax",
            "email",
            "website",
            "facebook",
            "twitter",
            "leasing",
            "pinterest",
            "youtube",
            "instagram",
            "splash"
    };

    private CarParkDao carParkManager;
    private NewsEventDao newsEventManager;
    private StoreDao storeManager;
    private AmenityDao amenityManager;
    private OfferDao offerManager;
    private PreferencesDao preferencesDao;

    /**
     * Returns a new instance of the CentreDao, together with the database management
     * classes it uses, all created with the context provided.
     */
    public CentreDao(Context context) {
        // One DAO per table, all built from the same context; AmenityDao also builds its own
        // CarParkDao.
        super(context);

        Logger.debug("Constructing CentreManager");

        this.storeManager = new StoreDao(context);
        this.amenityManager = new AmenityDao(context);
        this.preferencesDao = new PreferencesDao(context);
        this.carParkManager = new CarParkDao(context);
        this.offerManager = new OfferDao(context);
        this.newsEventManager = new NewsEventDao(context);
    }

    /**
     * Returns a instance of the centre, which was requested, populated with the data
     * retrieved from the local database. Only the base properties are read unless the
     * complete object is requested, in which case offers, stores, amenities, levels,
     * location, contact, car parks, events and news are populated as well.
     *
     * @param centreId       The id of the centre to retrieve.
     * @param completeObject Whether all of the additional objects should be populated.
     * @return The centre, or null if no centre with the given id is stored.
     */
    public Centre getCentre(String centreId, boolean completeObject) {
        Centre centre = null;

        // centreId must not be null. Lowercased to match updateCentre, which stores centre_id in
        // lower case.
        centreId = centreId.toLowerCase();
        Logger.debug("getCentre(" + centreId + ", completeObject = " + completeObject + ")");
        Cursor cursor = getDatabaseHelper().getReadableDatabase().query(
                "centre",
                COLUMNS,
                "centre_id = ?",
                new String[]{centreId},
                null,
                null,
                null
        );
        Logger.debug("Query for centre " + centreId + " returned " + cursor.getCount() + " results");

        if (cursor.getCount() > 0) {
            // Assigned only when a row is found, so a missing centre returns null.
            centre = new Centre();
            try {
                // Only the first row is read if several rows share the id.
                cursor.moveToFirst();
                centre.setName(getString(cursor, "name"));
                centre.setId(getString(cursor, "centre_id"));
                centre.setGiftCards(getString(cursor, "gift_cards"));
                centre.setVip(getString(cursor, "vip"));
                centre.setTermsAndConditions(getString(cursor, "terms_conditions"));
                centre.setIaVenueId(getString(cursor, "ia_venue_id"));

                //Populate opening hours
                centre.setOpeningHours(fetchOpeningHours(centre.getId()));

                // The splash image and opening hours are filled even for a base object; location,
                // contact and the lists below are not.
                Images images = new Images();
                images.setSplashImage(getString(cursor, "splash"));
                centre.setImages(images);

                if (completeObject) {
                    // All stored offers, amenities, news and events are loaded without a centre
                    // filter; stores, levels and car parks are looked up by centre id.
                    List<Offer> offers = offerManager.getOffers();
                    centre.setOffers(offers);

                    List<Store> stores = storeManager.getStoresForCentre(centre.getId());

                    // An offer attaches to every store whose name equals its retailer exactly,
                    // case-sensitive, and is appended to that store's existing offers. A store
                    // with a null name throws a NullPointerException.
                    for (Offer offer : offers) {
                        for (Store store : stores) {
                            if (store.getName().equals(offer.getRetailer())) {
                                List<Offer> storeOffers = store.getOffers();
                                if (storeOffers == null)
                                    storeOffers = new ArrayList<>();
                                storeOffers.add(offer);
                                store.setOffers(storeOffers);
                            }
                        }
                    }

                    // Set after the matching so the centre's stores carry their offers.
                    centre.setStores(stores);

                    centre.setAmenities(amenityManager.getAmenities());

                    //Populate Levels
                    centre.setLevels(fetchLevels(centre.getId()));

                    //Populate a Location object
                    Location location = new Location();
                    location.setAddress(getString(cursor, "address"));
                    location.setLatitude(getDouble(cursor, "latitude"));
                    location.setLongitude(getDouble(cursor, "longitude"));

                    //Populate the Directions object
                    Directions directions = new Directions();
                    directions.setBus(getString(cursor, "bus"));
                    directions.setRoad(getString(cursor, "road"));
                    directions.setShuttle(getString(cursor, "shuttle"));
                    directions.setTrain(getString(cursor, "train"));

                    location.setDirections(directions);
                    centre.setLocation(location);

                    //Populate the Contact object
                    Contact contact = new Contact();
                    contact.setPhone(getString(cursor, "phone"));
                    contact.setFax(getString(cursor, "fax"));
                    contact.setEmail(getString(cursor, "email"));
                    contact.setWebsite(getString(cursor, "website"));
                    contact.setFacebook(getString(cursor, "facebook"));
                    contact.setTwitter(getString(cursor, "twitter"));
                    contact.setLeasing(getString(cursor, "leasing"));
                    contact.setPinterest(getString(cursor, "pinterest"));
                    contact.setYoutube(getString(cursor, "youtube"));
                    contact.setInstagram(getString(cursor, "instagram"));
                    centre.setContact(contact);

                    // Filtered by centre id, unlike the amenities above.
                    centre.setCarParks(carParkManager.getCarParksByCentre(centre.getId()));

                    // News and events come from the same DAO, separated only by type.
                    centre.setEvents(newsEventManager.getNewsEventsByType(NewsEventType.EVENT));

                    centre.setNews(newsEventManager.getNewsEventsByType(NewsEventType.NEWS));
                }
            } finally {
                cursor.close();
            }

        } else {
            cursor.close();
        }

        return centre;
    }

    /**
     * Stores the centre provided in the local database, together with its opening hours,
     * levels, stores, amenities, car parks, offers, news and events, and records the
     * time of the update in the preferences. A null centre is ignored.
     *
     * @param centre This contains the centre data to be serialized.
     */
    public void updateCentre(Centre centre) {
        // A null centre does nothing. Otherwise images, location, its directions and contact must
        // be non-null, or a NullPointerException is thrown.
        ContentValues contentValues = new ContentValues();

        if (centre != null) {
            Logger.debug("Storing " + centre.getName() + " centre");
            //Add centre values
            contentValues.put("name", centre.getName());
            // Stored lowercased so the lowercased lookup in getCentre finds it.
            contentValues.put("centre_id", centre.getId().toLowerCase());
            contentValues.put("gift_cards", centre.getGiftCards());
            contentValues.put("vip", centre.getVip());
            contentValues.put("terms_conditions", centre.getTermsAndConditions());
            contentValues.put("ia_venue_id", centre.getIaVenueId());

            contentValues.put("splash", centre.getImages().getSplashImage());

            //Add LOCATION values
            contentValues.put("address", centre.getLocation().getAddress());
            contentValues.put("latitude", centre.getLocation().getLatitude());
            contentValues.put("longitude", centre.getLocation().getLongitude());

            //Add DIRECTIONS values
            contentValues.put("road", centre.getLocation().getDirections().getRoad());
            contentValues.put("bus", centre.getLocation().getDirections().getBus());
            contentValues.put("train", centre.getLocation().getDirections().getTrain());
            contentValues.put("shuttle", centre.getLocation().getDirections().getShuttle());

            //Add CONTACT values
            contentValues.put("phone", centre.getContact().getPhone());
            contentValues.put("fax", centre.getContact().getFax());
            contentValues.put("email", centre.getContact().getEmail());
            contentValues.put("website", centre.getContact().getWebsite());
            contentValues.put("facebook", centre.getContact().getFacebook());
            contentValues.put("twitter", centre.getContact().getTwitter());
            contentValues.put("leasing", centre.getContact().getLeasing());
            contentValues.put("pinterest", centre.getContact().getPinterest());
            contentValues.put("youtube", centre.getContact().getYoutube());
            contentValues.put("instagram", centre.getContact().getInstagram());
            Logger.debug("Adding values: \n" + contentValues);

            // This write and each child update below run separately. Amenity and car park writes
            // commit in their own transactions and only log failures, so one failing leaves the
            // centre row and the earlier writes in place.
            insertOrUpdate(
                    "centre",
                    contentValues,
                    "centre_id = ?",
                    new String[]{centre.getId().toLowerCase()},
                    "Centre"
            );

            //Update Opening Hours
            storeOpeningHours(centre.getId().toLowerCase(), centre.getOpeningHours());

            //Update Levels
            storeLevels(centre.getId().toLowerCase(), centre.getLevels());

            //Update Stores
            storeManager.updateStores(centre.getStores());

            //Update Amenities
            amenityManager.updateAmenities(centre.getAmenities());

            //Update Car Parks
            carParkManager.updateCarParks(centre.getCarParks());

            //Update Offers
            offerManager.saveOffers(centre.getOffers());

            //Update news
            newsEventManager.saveNewsEvents(centre.getNews(), NewsEventType.NEWS);
            newsEventManager.saveNewsEvents(centre.getEvents(), NewsEventType.EVENT);

            // Reached even when amenity or car park writes failed, since those failures are caught
            // inside their DAOs.
            Preferences preferences = preferencesDao.loadPreferences();
            preferences.setLastUpdated(new Date());
            preferencesDao.storePreferences(preferences);

            Logger.debug(centre.getName() + " updated in database");
        }
    }
}

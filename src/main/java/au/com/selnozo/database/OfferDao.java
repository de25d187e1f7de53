/*
 * Stores retailer offers in the offer table and rebuilds Offer objects from rows, with images,
 * content dates and contact details. Writes go through writeOffer, an upsert keyed on content id.
 * Each save checks hasEnded on the offer's content, and an ended offer is deleted, with its logo
 * image, instead of written. Every read filters out offers whose expires date is missing or not
 * after now. The searches by headline, by retailer and by favourited flag all share one LIKE query
 * helper.
 */
package au.com.selnozo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.model.Contact;
import au.com.selnozo.model.Content;
import au.com.selnozo.model.Favourable;
import au.com.selnozo.model.Images;
import au.com.selnozo.model.Offer;
import au.com.selnozo.util.ImageType;

import util.logging.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OfferDao extends CentreDataStore {

    public OfferDao(Context context) {
        super(context);
    }

    /**
     * Every offer query uses this projection, and rows are read by column name, so a column must
     * be listed here before it can be read back.
     */
    private static final String[] offerColumns = {
            "_id",
            "headline",
            "description",
            "startime",
            "endtime",
            "expires",
            "tsandcs",
            "giftcards",
            "vip",
            "retailer",
            "categories",
            "centre_id",
            "favourited",
            "content_id",
            "favourited",
            "logo",
            "content_id",
            "start_date",
            "end_date",
            "last_updated",
            "phone",
            "fax",
            "email",
            "website",
            "facebook",
            "twitter",
            "leasing",
            "pinterest",
            "youtube",
            "instagram"
    };

    private Offer toOffer(Cursor cursor) {
        Offer offer = new Offer();

        offer.setHeadline(getString(cursor, "headline"));
        offer.setDescription(getString(cursor, "description"));
        // Times are stored as epoch milliseconds and read back as Date values through getDate.
        offer.setStartTime(getDate(cursor, "startime"));
        offer.setEndTime(getDate(cursor, "endtime"));
        offer.setExpires(getDate(cursor, "expires"));
        offer.setTermsAndConditions(getString(cursor, "tsandcs"));
        offer.setGiftCards(getString(cursor, "giftcards"));
        offer.setVip(getString(cursor, "vip"));
        offer.setRetailer(getString(cursor, "retailer"));
        // Categories round-trip through joinStrings on write and parseStringIds on read.
        offer.setCategories(parseStringIds(getString(cursor, "categories")));
        offer.setCentreId(getString(cursor, "centre_id"));
        offer.setFavourited(getBoolean(cursor, "favourited"));

        Images images = new Images();
        images.setLogo(getString(cursor, "logo"));
        offer.setImages(images);

        Content content = new Content();
        content.setId(getString(cursor, "content_id"));
        content.setStartDate(getDate(cursor, "start_date"));
        content.setEndDate(getDate(cursor, "end_date"));
        content.setLastUpdatedDate(getDate(cursor, "last_updated"));
        offer.setContent(content);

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
        offer.setContact(contact);

        return offer;
    }

    /**
     * This is the shared search. The field is placed straight into the SQL as a column name, so
     * only column names may be passed, as the three shown callers do. The term is wrapped in %, so
     * "shoe" becomes %shoe%, and since SQLite LIKE ignores ASCII case by default, it also matches
     * "Shoe". Expired and undated offers are dropped, and no match gives an empty list, never
     * null.
     */
    private List<Offer> searchOffers(String term, String field) {
        SQLiteDatabase database = getDatabaseHelper().getReadableDatabase();
        SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
        sqLiteQueryBuilder.setTables("offer");
        String selection = field + " LIKE ?";
        String[] selectionArgs = new String[]{"%" + term + "%"};
        Cursor cursor = sqLiteQueryBuilder.query(database, offerColumns, selection, selectionArgs, null, null, null);

        List<Offer> offers = new ArrayList<Offer>();
        if (cursor != null && cursor.getCount() > 0) {
            try {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    Offer offer = toOffer(cursor);
                    if (offer.getExpires() != null) {
                        if (offer.getExpires().after(new Date())) {
                            offers.add(offer);
                        }
                    }
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }

        return offers;
    }

    /**
     * Builds every column and upserts on content_id, which must be non-null. Content, images and
     * contact must also be non-null. Null start, end or expiry times are stored as null.
     */
    private void writeOffer(Offer offer, boolean keepFavourite) {
        ContentValues values = new ContentValues();
        values.put("headline", offer.getHeadline());
        values.put("description", offer.getDescription());
        values.put("startime",
                offer.getStartTime() != null ? offer.getStartTime().getTime() : null);
        values.put("endtime",
                offer.getEndTime() != null ? offer.getEndTime().getTime() : null);
        values.put("expires",
                offer.getExpires() != null ? offer.getExpires().getTime() : null);
        values.put("tsandcs", offer.getTermsAndConditions());
        values.put("giftcards", offer.getGiftCards());
        values.put("vip", offer.getVip());
        values.put("retailer", offer.getRetailer());
        values.put("categories", joinStrings(offer.getCategories()));
        values.put("centre_id", offer.getCentreId());
        values.put("favourited", boolToInt(offer.isFavourited()));
        // Removing the flag from the values means an update leaves the row's stored favourited
        // value unchanged.
        if (keepFavourite) {
            values.remove("favourited");
        }
        values.put("logo", offer.getImages().getLogo());
        values.put("content_id", offer.getContent().getId());
        putDate(values, "start_date", offer.getContent().getStartDate());
        putDate(values, "end_date", offer.getContent().getEndDate());
        putDate(values, "last_updated", offer.getContent().getLastUpdatedDate());
        values.put("phone", offer.getContact().getPhone());
        values.put("fax", offer.getContact().getFax());
        values.put("email", offer.getContact().getEmail());
        values.put("website", offer.getContact().getWebsite());
        values.put("facebook", offer.getContact().getFacebook());
        values.put("twitter", offer.getContact().getTwitter());
        values.put("leasing", offer.getContact().getLeasing());
        values.put("pinterest", offer.getContact().getPinterest());
        values.put("youtube", offer.getContact().getYoutube());
        values.put("instagram", offer.getContact().getInstagram());

        // The content id both sets the column and selects the row to update.
        insertOrUpdate("offer", values, "content_id = ?",
                new String[]{offer.getContent().getId()}, "Offer");
    }

    /**
     * Returns the offer with this content id only if it has an expires date later than now;
     * otherwise it returns null. Only the first matching row is read.
     */
    public Offer getActiveOffer(String contentId) {
        Offer result = null;
        String[] args = {contentId};
        SQLiteDatabase db = getDatabaseHelper().getReadableDatabase();
        Cursor cursor = db.query("offer", offerColumns, "content_id = ?", args, null, null, null);
        if (cursor.getCount() > 0) {
            try {
                cursor.moveToFirst();

                Offer offer = toOffer(cursor);
                if (offer.getExpires() != null) {
                    if (offer.getExpires().after(new Date())) {
                        result = offer;
                    }
                }

            } finally {
                cursor.close();
            }
        } else {
            cursor.close();
        }
        return result;
    }

    /**
     * Loads every row and keeps only the unexpired ones; an empty table gives an empty list.
     */
    public List<Offer> getOffers() {
        List<Offer> results = new ArrayList<Offer>();
        SQLiteDatabase db = getDatabaseHelper().getReadableDatabase();
        Cursor cursor = db.query("offer", offerColumns, null, null, null, null, null);
        if (cursor.getCount() > 0) {
            try {
                cursor.moveToFirst();

                for (int i = 0; i < cursor.getCount(); i++) {
                    Offer offer = toOffer(cursor);
                    if (offer.getExpires() != null) {
                        if (offer.getExpires().after(new Date())) {
                            results.add(offer);
                        }
                    }
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }
        } else {
            cursor.close();
        }
        return results;
    }

    /**
     * Saves a single offer, writing favourited from the object (keepFavourite false), so setting
     * or clearing a favourite goes through here. A null offer is ignored. On SQLException the
     * error is logged and reported, and the transaction ends unmarked, which rolls back its
     * changes.
     */
    public void saveOffer(Offer offer) {
        if (offer != null) {
            Logger.info("Storing " + offer.getHeadline());
            try {
                database = getDatabaseHelper().getWritableDatabase();
                database.beginTransaction();
                if (!hasEnded(offer.getContent())) {
                    writeOffer(offer, false);
                } else {
                    deleteOffer(offer);
                }
                database.setTransactionSuccessful();
            } catch (SQLException e) {
                Logger.error("Carpark update failed. " + e);
                analytics.logError("Offer update failed. " +
                        e, OfferDao.class.toString(), "updateOffer()");
            } finally {
                database.endTransaction();
            }
        }
    }

    /**
     * Uses one transaction for the whole list, so a single failure rolls back every offer in it.
     * Stored favourited flags are kept, and offers that have ended are deleted.
     */
    public void saveOffers(List<Offer> offers) {
        if (offers != null && offers.size() > 0) {
            try {
                database = getDatabaseHelper().getWritableDatabase();
                database.beginTransaction();
                for (Offer offer : offers) {
                    if (!hasEnded(offer.getContent())) {
                        writeOffer(offer, true);
                    } else {
                        deleteOffer(offer);
                    }
                }
                database.setTransactionSuccessful();
            } catch (SQLException e) {
                Logger.error("Offer update failed. " + e);
                analytics.logError("Offer update failed. " +
                        e, OfferDao.class.toString(), "updateOffers()");
            } finally {
                database.endTransaction();
            }
        }
    }

    /**
     * Matches the term anywhere in the headline.
     */
    public List<Offer> searchOffersByHeadline(String headline) {
        return searchOffers(headline, "headline");
    }

    public void deleteOffer(Offer offer) {
        Logger.info("Deleting offer " + offer.getContent().getId());
        // The constructor's context must be the CentreApplication, or this cast throws
        // ClassCastException.
        CentreApplication application = (CentreApplication) this.getContext();
        // The logo image is removed before the row is deleted by content id.
        application.getDataStore().deleteImage(offer.getImages().getLogo(), ImageType.OFFER);

        String[] args = {offer.getContent().getId()};
        SQLiteDatabase database = getDatabaseHelper().getWritableDatabase();
        database.delete("offer", "content_id = ?", args);
    }

    /**
     * Matches the term anywhere in the retailer column.
     */
    public List<Offer> searchOffersByRetailer(String retailer) {
        return searchOffers(retailer, "retailer");
    }

    /**
     * The offers are copied into a new list because Java cannot return a List<Offer> as a
     * List<Favourable>. The result is never null.
     */
    public List<Favourable> getFavouriteOffers() {
        // favourited rows are found by a LIKE match on the stored flag
        List<Offer> offers = searchOffers("1", "favourited");
        List<Favourable> favourites = new ArrayList<Favourable>();

        if (offers != null && !offers.isEmpty()) {
            favourites.addAll(offers);
        }

        return favourites;
    }
}

/*
 * Stores news and event items in the newsevent table and rebuilds NewsEvent objects from rows,
 * with their images, content dates, location, contact details and opening hours. Every write goes
 * through writeNewsEvent, an upsert keyed on content id. Each save first asks hasEnded about the
 * item's content: items not ended are written together with their opening hours, while ended ones
 * are deleted along with their logo image and opening hours. All reads drop items whose expires
 * date is missing or not after the current time, so an item can be stored and still never
 * returned. Single saves write the favourited flag from the object; bulk saves keep the stored
 * flag.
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
import au.com.selnozo.model.Location;
import au.com.selnozo.model.NewsEvent;
import au.com.selnozo.util.ImageType;
import au.com.selnozo.util.NewsEventType;

import util.logging.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewsEventDao extends CentreDataStore {

    public NewsEventDao(Context context) {
        super(context);
    }

    /**
     * Every query uses this projection, and toNewsEvent reads columns by name. A column added to
     * the table must also be listed here before it can be read.
     */
    private static final String[] newsEventColumns = {
            "_id",
            "type",
            "headline",
            "description",
            "startime",
            "endtime",
            "expires",
            "tsandcs",
            "giftcards",
            "vip",
            "categories",
            "centre_id",
            "content_id",
            "favourited",
            "logo",
            "address",
            "latitude",
            "longitude",
            "level",
            "nearestCarPark",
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

    private NewsEvent toNewsEvent(Cursor cursor) {
        NewsEvent newsEvent = new NewsEvent();

        // The type column holds the string from NewsEventType.getType(), which getNewsEventType
        // maps back to the type.
        newsEvent.setType(NewsEventType.getNewsEventType(getString(cursor, "type")));
        newsEvent.setHeadline(getString(cursor, "headline"));
        newsEvent.setDescription(getString(cursor, "description"));
        // The column is spelt startime here and in writeNewsEvent, and both places must keep the
        // same spelling.
        newsEvent.setStartTime(getDate(cursor, "startime"));
        newsEvent.setEndTime(getDate(cursor, "endtime"));
        newsEvent.setExpires(getDate(cursor, "expires"));
        newsEvent.setTermsAndConditions(getString(cursor, "tsandcs"));
        newsEvent.setGiftCards(getString(cursor, "giftcards"));
        newsEvent.setVip(getString(cursor, "vip"));
        // Categories and levels are stored as one string joined by joinStrings and split back by
        // parseStringIds, so the two must agree.
        newsEvent.setCategories(parseStringIds(getString(cursor, "categories")));
        newsEvent.setCentreId(getString(cursor, "centre_id"));
        newsEvent.setFavourited(getBoolean(cursor, "favourited"));

        Images images = new Images();
        images.setLogo(getString(cursor, "logo"));
        newsEvent.setImages(images);

        Content content = new Content();
        content.setId(getString(cursor, "content_id"));
        content.setStartDate(getDate(cursor, "start_date"));
        content.setEndDate(getDate(cursor, "end_date"));
        content.setLastUpdatedDate(getDate(cursor, "last_updated"));
        newsEvent.setContent(content);

        Location location = new Location();
        location.setAddress(getString(cursor, "address"));
        location.setLatitude(getDouble(cursor, "latitude"));
        location.setLongitude(getDouble(cursor, "longitude"));
        location.setLevels(parseStringIds(getString(cursor, "level")));
        location.setNearestCarPark(getString(cursor, "nearestCarPark"));
        newsEvent.setLocation(location);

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
        newsEvent.setContact(contact);

        // This runs one further opening-hours lookup per row. It is keyed on the same content id
        // that storeOpeningHours and deleteOpeningHours use.
        newsEvent.setOpeningHours(fetchOpeningHours(getString(cursor, "content_id")));

        return newsEvent;
    }

    /**
     * Builds the full column set and upserts it on content_id. The stored type is the
     * newsEventType argument, not the object's own type. Content, images, location and contact
     * must all be non-null, and so must the content id, which keys the match. Dates are stored as
     * epoch milliseconds from Date.getTime(), and a null date is stored as null.
     */
    private void writeNewsEvent(NewsEvent newsEvent, NewsEventType newsEventType, boolean keepFavourite) {
        ContentValues values = new ContentValues();
        values.put("type", newsEventType.getType());
        values.put("headline", newsEvent.getHeadline());
        values.put("description", newsEvent.getDescription());
        values.put("startime", newsEvent.getStartTime() != null
                ? newsEvent.getStartTime().getTime() : null);
        values.put("endtime", newsEvent.getEndTime() != null
                ? newsEvent.getEndTime().getTime() : null);
        values.put("expires", newsEvent.getExpires() != null
                ? newsEvent.getExpires().getTime() : null);
        values.put("tsandcs", newsEvent.getTermsAndConditions());
        values.put("giftcards", newsEvent.getGiftCards());
        values.put("vip", newsEvent.getVip());
        values.put("categories", joinStrings(newsEvent.getCategories()));
        values.put("centre_id", newsEvent.getCentreId());
        values.put("favourited", boolToInt(newsEvent.isFavourited()));
        // With keepFavourite the flag is removed from the values, so an update leaves whatever
        // favourited value the row already holds.
        if (keepFavourite) {
            values.remove("favourited");
        }
        values.put("logo", newsEvent.getImages().getLogo());
        values.put("address", newsEvent.getLocation().getAddress());
        values.put("latitude", newsEvent.getLocation().getLatitude());
        values.put("longitude", newsEvent.getLocation().getLongitude());
        values.put("level", joinStrings(newsEvent.getLocation().getLevels()));
        values.put("nearestCarPark", newsEvent.getLocation().getNearestCarPark());
        values.put("content_id", newsEvent.getContent().getId());
        putDate(values, "start_date", newsEvent.getContent().getStartDate());
        putDate(values, "end_date", newsEvent.getContent().getEndDate());
        putDate(values, "last_updated", newsEvent.getContent().getLastUpdatedDate());
        values.put("phone", newsEvent.getContact().getPhone());
        values.put("fax", newsEvent.getContact().getFax());
        values.put("email", newsEvent.getContact().getEmail());
        values.put("website", newsEvent.getContact().getWebsite());
        values.put("facebook", newsEvent.getContact().getFacebook());
        values.put("twitter", newsEvent.getContact().getTwitter());
        values.put("leasing", newsEvent.getContact().getLeasing());
        values.put("pinterest", newsEvent.getContact().getPinterest());
        values.put("youtube", newsEvent.getContact().getYoutube());
        values.put("instagram", newsEvent.getContact().getInstagram());
        insertOrUpdate("newsevent", values, "content_id = ?", new String[]{newsEvent.getContent().getId().toString()}, "newsEvent");
    }

    /**
     * Looks up one item by content id and returns it only if its expires date is set and later
     * than now. With no row, or an expired row, it returns null. Only the first matching row is
     * read.
     */
    public NewsEvent getActiveNewsEvent(String contentId) {
        NewsEvent newsEvent = null;
        String[] args = {contentId};
        SQLiteDatabase db = getDatabaseHelper().getReadableDatabase();
        Cursor cursor = db.query("newsevent", newsEventColumns, "content_id = ?", args, null, null, null);
        if (cursor.getCount() > 0) {
            try {
                cursor.moveToFirst();

                NewsEvent item = toNewsEvent(cursor);
                // An item with no expires date is treated as not active.
                if (item.getExpires() != null) {
                    if (item.getExpires().after(new Date())) {
                        newsEvent = item;
                    }
                }

            } finally {
                cursor.close();
            }
        } else {
            cursor.close();
        }
        return newsEvent;
    }

    /**
     * Returns every unexpired item of the given type, or an empty list. For example, an item that
     * expired one minute ago is read and then dropped. The type must be non-null, since getType()
     * is called on it.
     */
    public List<NewsEvent> getNewsEventsByType(NewsEventType newsEventType) {
        List<NewsEvent> newsEvents = new ArrayList<NewsEvent>();
        String[] args = {newsEventType.getType()};
        SQLiteDatabase db = getDatabaseHelper().getReadableDatabase();
        Cursor cursor = db.query("newsevent", newsEventColumns, "type = ?", args, null, null, null);
        if (cursor.getCount() > 0) {
            try {
                cursor.moveToFirst();

                for (int i = 0; i < cursor.getCount(); i++) {
                    NewsEvent item = toNewsEvent(cursor);
                    if (item.getExpires() != null) {
                        if (item.getExpires().after(new Date())) {
                            newsEvents.add(item);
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
        return newsEvents;
    }

    /**
     * Matches the term anywhere in the headline, so "sale" becomes the pattern %sale%. A null type
     * searches all types, and any % or _ inside the term keeps its LIKE meaning. Expired or
     * undated items are left out.
     */
    public List<NewsEvent> searchNewsEvents(String term, NewsEventType newsEventType) {
        SQLiteDatabase database = getDatabaseHelper().getReadableDatabase();
        SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
        sqLiteQueryBuilder.setTables("newsevent");
        String selection = "headline LIKE ?";
        // A null term becomes the pattern %null%, following Java string concatenation.
        String[] selectionArgs = new String[]{"%" + term + "%"};
        if (newsEventType != null) {
            selection += " AND type = ?";
            selectionArgs = new String[]{"%" + term + "%", newsEventType.getType()};
        }
        Cursor cursor = sqLiteQueryBuilder.query(database, newsEventColumns, selection, selectionArgs, null, null, null);

        List<NewsEvent> newsEvents = new ArrayList<NewsEvent>();
        if (cursor != null && cursor.getCount() > 0) {
            try {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    NewsEvent newsEvent = toNewsEvent(cursor);
                    if (newsEvent.getExpires() != null) {
                        if (newsEvent.getExpires().after(new Date())) {
                            newsEvents.add(newsEvent);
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

        return newsEvents;
    }

    public void deleteNewsEvent(NewsEvent newsEvent) {
        final String id = newsEvent.getContent().getId();
        Logger.info("Deleting newsevent " + id);
        // The context given to the constructor must be the CentreApplication, or this cast throws
        // ClassCastException.
        CentreApplication application = (CentreApplication) this.getContext();
        // The stored logo image is removed first, then the opening hours and the row, both keyed
        // on the content id.
        application.getDataStore().deleteImage(newsEvent.getImages().getLogo(), ImageType.NEWS_EVENT);

        String[] args = {id};
        SQLiteDatabase database = getDatabaseHelper().getWritableDatabase();
        deleteOpeningHours(id);
        database.delete("newsevent", "content_id = ?", args);
    }

    /**
     * Saves one item inside a transaction, writing favourited from the object (keepFavourite
     * false). This is therefore the path that can set or clear a favourite. A null item is
     * ignored. On SQLException the error is logged and reported, and the transaction ends without
     * being marked successful, so its changes are rolled back.
     */
    public void saveNewsEvent(NewsEvent newsEvent, NewsEventType newsEventType) {
        if (newsEvent != null) {
            Logger.info("Storing " + newsEvent.getHeadline());
            try {
                database = getDatabaseHelper().getWritableDatabase();
                database.beginTransaction();
                if (!hasEnded(newsEvent.getContent())) {
                    writeNewsEvent(newsEvent, newsEventType, false);
                    storeOpeningHours(newsEvent.getContent().getId(), newsEvent.getOpeningHours());
                } else {
                    deleteNewsEvent(newsEvent);
                }
                database.setTransactionSuccessful();
            } catch (SQLException e) {
                Logger.error("Carpark update failed. " + e);
                analytics.logError("newsEvent update failed. " + e, NewsEventDao.class.toString(), "updatenewsEvent()");
            } finally {
                database.endTransaction();
            }
        }
    }

    /**
     * Saves a whole batch in one transaction, so a single failure rolls back the entire batch.
     * Unlike saveNewsEvent, it keeps each row's stored favourited flag, and it deletes items that
     * have ended. A null or empty list does nothing.
     */
    public void saveNewsEvents(List<NewsEvent> newsEvents, NewsEventType newsEventType) {
        if (newsEvents != null && newsEvents.size() > 0) {
            try {
                database = getDatabaseHelper().getWritableDatabase();
                database.beginTransaction();
                for (NewsEvent newsEvent : newsEvents) {
                    if (!hasEnded(newsEvent.getContent())) {
                        writeNewsEvent(newsEvent, newsEventType, true);
                        storeOpeningHours(newsEvent.getContent().getId(), newsEvent.getOpeningHours());
                    } else {
                        deleteNewsEvent(newsEvent);
                    }
                }
                database.setTransactionSuccessful();
            } catch (SQLException e) {
                Logger.error("newsEvent update failed. " + e);
                analytics.logError("newsEvent update failed. " + e, NewsEventDao.class.toString(), "updateNewsEvents()");
            } finally {
                database.endTransaction();
            }
        }
    }

    /**
     * Returns favourited, unexpired items as Favourable so they can be merged with other kinds of
     * favourite. A null type returns every type. The flag column is matched against the string 1.
     */
    public List<Favourable> getFavouriteNewsEvents(NewsEventType type) {
        SQLiteDatabase database = getDatabaseHelper().getReadableDatabase();
        SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
        sqLiteQueryBuilder.setTables("newsevent");
        String selection = "favourited = ?";
        String[] selectionArgs = {"1"};
        if (type != null) {
            selection += " AND type = ?";
            selectionArgs = new String[]{"1", type.getType()};
        }
        Cursor cursor = sqLiteQueryBuilder.query(database, newsEventColumns, selection, selectionArgs, null, null, null);

        List<Favourable> newsEvents = new ArrayList<Favourable>();
        if (cursor != null && cursor.getCount() > 0) {
            try {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    NewsEvent newsEvent = toNewsEvent(cursor);
                    if (newsEvent.getExpires() != null) {
                        if (newsEvent.getExpires().after(new Date())) {
                            newsEvents.add(newsEvent);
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

        return newsEvents;
    }
}

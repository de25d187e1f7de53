package au.com.selnozo.model;

import au.com.selnozo.model.map.NavigableDestination;
import au.com.selnozo.util.NewsEventType;

import com.google.android.m4b.maps.model.LatLng;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Model for a news item or event. Unlike Offer, it has a location, so it can also be a map
 * destination.
 */
public class NewsEvent implements CardTileItem, Favourable, NavigableDestination, Serializable {

    public static final String EXTRA_NAME = "newsevent";
    private List<String> categories;
    private String centreId;
    private Contact contact;
    private Content content;
    private String description;
    private Date endTime;
    private Date expires;
    private String giftCards;
    private String headline;
    private Images images;
    private boolean isFavourited;
    private Location location;
    private List<OpeningHours> openingHours;
    private Date startTime;
    private String termsAndConditions;
    private NewsEventType type;
    private String vip;

    public List<String> getCategories() {
        return categories;
    }

    public String getCentreId() {
        return centreId;
    }

    /**
     * Never returns null. A missing contact is replaced by an empty one and kept, so later changes
     * to it stick.
     */
    public Contact getContact() {
        if (contact == null)
            contact = new Contact();
        return contact;
    }

    public Content getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }

    public Date getEndTime() {
        return endTime;
    }

    public Date getExpires() {
        return expires;
    }

    @Override
    public Class getFavouriteType() {
        return getClass();
    }

    public String getGiftCards() {
        return giftCards;
    }

    public String getHeadline() {
        return headline;
    }

    @Override
    public String getImage() {
        // getImages() never returns null, but the logo inside it may still be null.
        return getImages().getLogo();
    }

    public Images getImages() {
        if (images == null)
            images = new Images();
        return images;
    }

    @Override
    public LatLng getLatLng() {
        // Reads the field directly so that a missing location gives null instead of creating an
        // empty Location with default coordinates.
        return (location != null ? new LatLng(getLocation().getLatitude(), getLocation().getLongitude()) : null);
    }

    @Override
    public String getLevel() {
        // Assumes the location has at least one level. With an empty list, get(0) throws
        // IndexOutOfBoundsException.
        return getLocation().getLevels().get(0);
    }

    @Override
    public String getLevelIfExists(String level) {
        for (String l : getLocation().getLevels()) {
            if (l.equals(level))
                return l;
        }
        return getLocation().getLevels().get(0);
    }

    /**
     * Creates and keeps an empty Location when none is set, so the level lookups never see a null
     * location.
     */
    public Location getLocation() {
        if (location == null)
            location = new Location();
        return location;
    }

    @Override
    public String getName() {
        // Headline stands in for both name and text, so a null headline gives a null name.
        return getHeadline();
    }

    public List<OpeningHours> getOpeningHours() {
        return openingHours;
    }

    public Date getStartTime() {
        return startTime;
    }

    public String getTermsAndConditions() {
        return termsAndConditions;
    }

    @Override
    public String getText() {
        return getHeadline();
    }

    public NewsEventType getType() {
        return type;
    }

    public String getVip() {
        return vip;
    }

    @Override
    public boolean isFavourited() {
        return isFavourited;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public void setCentreId(String centreId) {
        this.centreId = centreId;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setExpires(Date expires) {
        this.expires = expires;
    }

    @Override
    public void setFavourited(boolean isFavourited) {
        this.isFavourited = isFavourited;
    }

    public void setGiftCards(String giftCards) {
        this.giftCards = giftCards;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public void setImages(Images images) {
        this.images = images;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setOpeningHours(List<OpeningHours> openingHours) {
        this.openingHours = openingHours;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setTermsAndConditions(String termsAndConditions) {
        this.termsAndConditions = termsAndConditions;
    }

    public void setType(NewsEventType type) {
        this.type = type;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}

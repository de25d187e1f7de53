package au.com.selnozo.model;

import au.com.selnozo.model.map.NavigableDestination;

import com.google.android.m4b.maps.model.LatLng;

import java.io.Serializable;
import java.util.List;

/**
 * Model for a shop. Unlike NewsEvent, getLocation() does not create an empty Location, so the
 * location must be set before any map or level call.
 */
public class Store implements CardTileItem, Favourable, NavigableDestination, Serializable {

    public static final String EXTRA_NAME = "STORE";
    private List<String> categories;
    private String centreId;
    private Contact contact;
    private Content content;
    private String description;
    private float distanceFromCurrentLocation;
    private String giftCards;
    private Images images;
    private boolean isFavourited;
    private Location location;
    private String name;
    private List<Offer> offers;
    private List<OpeningHours> openingHours;
    private String storeID;
    private String vip;
    private int zoomLevel;

    public List<String> getCategories() {
        return categories;
    }

    public String getCentreId() {
        return centreId;
    }

    public Contact getContact() {
        // Never returns null. A missing contact is replaced by an empty one and kept.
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

    /**
     * Holds 0.0 until set, and nothing here recomputes it when the location changes.
     */
    public float getDistanceFromCurrentLocation() {
        return distanceFromCurrentLocation;
    }

    @Override
    public Class getFavouriteType() {
        // Fixed to Store.class, so a subclass still counts as Store.
        return Store.class;
    }

    public String getGiftCards() {
        return giftCards;
    }

    @Override
    public String getImage() {
        return getImages().getLogo();
    }

    public Images getImages() {
        if (images == null)
            images = new Images();
        return images;
    }

    @Override
    public LatLng getLatLng() {
        // Needs location to be set. Unlike NewsEvent, there is no null check and no fallback.
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    @Override
    public String getLevel() {
        // Needs a set location with at least one level, because get(0) throws on an empty list.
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

    public Location getLocation() {
        // May return null, since nothing here supplies a default.
        return location;
    }

    @Override
    public String getName() {
        return name;
    }

    public List<Offer> getOffers() {
        return offers;
    }

    public List<OpeningHours> getOpeningHours() {
        return openingHours;
    }

    public String getStoreID() {
        return storeID;
    }

    @Override
    public String getText() {
        // The name doubles as card text and as toString(), so each is null when name is unset.
        return getName();
    }

    public String getVip() {
        return vip;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    @Override
    public boolean isFavourited() {
        return isFavourited;
    }

    public void setCategories(List<String> category) {
        this.categories = category;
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

    public void setDistanceFromCurrentLocation(float distanceFromCurrentLocation) {
        this.distanceFromCurrentLocation = distanceFromCurrentLocation;
    }

    @Override
    public void setFavourited(boolean isFavourited) {
        this.isFavourited = isFavourited;
    }

    public void setGiftCards(String giftCards) {
        this.giftCards = giftCards;
    }

    public void setImages(Images images) {
        this.images = images;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOffers(List<Offer> offers) {
        this.offers = offers;
    }

    public void setOpeningHours(List<OpeningHours> openingHours) {
        this.openingHours = openingHours;
    }

    public void setStoreID(String storeID) {
        this.storeID = storeID;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    @Override
    public String toString() {
        return name;
    }
}

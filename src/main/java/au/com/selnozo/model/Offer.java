package au.com.selnozo.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Same content fields as NewsEvent, but with a retailer instead of a location and type, so it is
 * not a map destination.
 */
public class Offer implements CardTileItem, Favourable, Serializable {

    public static final String EXTRA_NAME = "offer";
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
    private String retailer;
    private Date startTime;
    private String termsAndConditions;
    private String vip;

    public List<String> getCategories() {
        return categories;
    }

    public String getCentreId() {
        return centreId;
    }

    public Contact getContact() {
        // Never returns null. A missing contact is replaced by an empty one and kept on this
        // object.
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
        // getImages() creates an empty Images when unset, so only the logo value itself can be
        // null.
        return getImages().getLogo();
    }

    public Images getImages() {
        if (images == null)
            images = new Images();
        return images;
    }

    public String getRetailer() {
        return retailer;
    }

    public Date getStartTime() {
        return startTime;
    }

    public String getTermsAndConditions() {
        return termsAndConditions;
    }

    @Override
    public String getText() {
        // The headline is the card text, so a null headline gives null text.
        return getHeadline();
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

    public void setRetailer(String retailer) {
        this.retailer = retailer;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setTermsAndConditions(String termsAndConditions) {
        this.termsAndConditions = termsAndConditions;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}

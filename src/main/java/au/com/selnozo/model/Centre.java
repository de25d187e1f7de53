/*
 * Holds all data for one centre: stores, amenities, car parks, levels, news, events, offers,
 * opening hours, contact, images and text fields. The amenities, images and stores getters create
 * empty defaults on first access. The other getters return whatever was set, possibly null.
 * getFilteredAmenities derives a list without car park entrances, and getLevels reorders the
 * stored levels on every call. This class does not implement Serializable.
 */
package au.com.selnozo.model;

import au.com.selnozo.util.AmenityType;
import au.com.selnozo.util.LevelComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Centre {

  private List< Amenity >         amenities;
  private List< CarPark >         carParks;
  private Contact                 contact;
  private List< NewsEvent >       events;
  private String                  giftCards;
  private String                  iaVenueId;
  private String                  id;
  private Images                  images;
  private List< Level >           levels;
  private Location                location;
  private String                  name;
  private List< NewsEvent >       news;
  private List< Offer >           offers;
  private List< OpeningHours >    openingHours;
  private List< Store >           stores;
  private String                  termsAndConditions;
  private String                  vip;

  public List< Amenity > getAmenities() {

    // Stores the new empty list, so later calls, including getFilteredAmenities, see the same
    // non-null list.
    if (amenities == null) {
      amenities = new ArrayList< >();
    }
    return amenities;
  }

  public List< CarPark > getCarParks() {
    return carParks;
  }

  public Contact getContact() {
    return contact;
  }

  public List< NewsEvent > getEvents() {
    return events;
  }

  /**
   * Builds a new list of the amenities whose type differs from the car park entrance type, keeping
   * their order and leaving the stored list unchanged. Types A, entrance, B give a list of A and
   * B. It reads the field directly, so amenities must first be set or created by getAmenities.
   */
  public List< Amenity > getFilteredAmenities() {

    List< Amenity > retLst = new ArrayList< >();

    for (Amenity amenity : amenities) {

      if (!AmenityType.CARPARK_ENTRANCE.getType().equals(amenity.getType())) {
        retLst.add(amenity);
      }
    }

    return retLst;
  }

  public String getGiftCards() {
    return giftCards;
  }

  public String getIaVenueId() {
    return iaVenueId;
  }

  public String getId() {
    return id;
  }

  public Images getImages() {

    if (images == null) {
      images = new Images();
    }
    return images;
  }

  public List< Level > getLevels() {

    // Sorts the stored list in place on each call and returns that same list. There is no null
    // check here, so levels must be set first.
    Collections.sort(levels, new LevelComparator());
    return levels;
  }

  public Location getLocation() {
    return location;
  }

  public String getName() {
    return name;
  }

  public List< NewsEvent > getNews() {
    return news;
  }

  public List< Offer > getOffers() {
    return offers;
  }

  public List< OpeningHours > getOpeningHours() {
    return openingHours;
  }

  public List< Store > getStores() {

    // Stores the new empty list, so anything added to the returned list goes into the centre's own
    // stores.
    if (stores == null) {
      stores = new ArrayList<>();
    }

    return stores;
  }

  public String getTermsAndConditions() {
    return termsAndConditions;
  }

  public String getVip() {
    return vip;
  }

  public void setAmenities(List< Amenity > amenities) {
    this.amenities = amenities;
  }

  public void setCarParks(List< CarPark > carParks) {
    this.carParks = carParks;
  }

  public void setContact(Contact contact) {
    this.contact = contact;
  }

  public void setEvents(List< NewsEvent > events) {
    this.events = events;
  }

  public void setGiftCards(String giftCards) {
    this.giftCards = giftCards;
  }

  public void setIaVenueId(String iaVenueId) {
    this.iaVenueId = iaVenueId;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setImages(Images images) {
    this.images = images;
  }

  public void setLevels(List< Level > levels) {
    this.levels = levels;
  }

  public void setLocation(Location location) {
    this.location = location;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setNews(List< NewsEvent > news) {
    this.news = news;
  }

  public void setOffers(List< Offer > offers) {
    this.offers = offers;
  }

  public void setOpeningHours(List< OpeningHours > openingHours) {
    this.openingHours = openingHours;
  }

  public void setStores(List< Store > stores) {
    this.stores = stores;
  }

  public void setTermsAndConditions(String termsAndConditions) {
    this.termsAndConditions = termsAndConditions;
  }

  public void setVip(String vip) {
    this.vip = vip;
  }
}

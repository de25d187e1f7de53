/*
 * Holds one car park as plain data: levels, name, rates, restrictions, special access, nearest
 * stores, opening hours, Location and Content. As a Favourable it uses its name as display text
 * and its runtime class as the favourite type. It keeps a favourited flag that only setFavourited
 * changes. Levels come back sorted by LevelComparator.
 */
package au.com.selnozo.model;

import au.com.selnozo.util.LevelComparator;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class CarPark implements Favourable, Serializable {

  public static final String EXTRA_NAME = "carpark";

  /**
   * The favourite state lives on the object itself. It is not transient, so it is written out
   * along with the rest of the object when serialised.
   */
  private boolean isFavourited;

  private List< Level >       levels;
  private String              name;
  private List< String >      nearestStores;
  private String              rates;
  private String              restrictions;
  private String              specialAccess;
  private Location            location;
  private Content             content;
  private String              centreId;
  private List< OpeningHours> openingHours;

  public String getCentreId() {
    return centreId;
  }

  public Content getContent() {
    return content;
  }

  public Class getFavouriteType() {
    return getClass();
  }

  public List< Level > getLevels() {

    // Sorts the stored list in place, so the caller gets the sorted order and later readers keep
    // it. A null list, or one with a single level, is returned unchanged.
    if (levels != null && levels.size() > 1) {
      Collections.sort(levels, new LevelComparator());
    }
    return levels;
  }

  public Location getLocation() {

    // Creates an empty Location on first access so callers never see null.
    if (location == null) {
      location = new Location();
    }
    return location;
  }

  public String getName() {
    return name;
  }

  public List< String > getNearestStores() {
    return nearestStores;
  }

  public List< OpeningHours> getOpeningHours() {
    return openingHours;
  }

  public String getRates() {
    return rates;
  }

  public String getRestrictions() {
    return restrictions;
  }

  public String getSpecialAccess() {
    return specialAccess;
  }

  public String getText() {
    return name;
  }

  public boolean isFavourited() {
    return isFavourited;
  }

  public void setCentreId(String centreId) {
    this.centreId = centreId;
  }

  public void setContent(Content content) {
    this.content = content;
  }

  public void setFavourited(boolean isFavourited) {
    this.isFavourited = isFavourited;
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

  public void setNearestStores(List< String > nearestStores) {
    this.nearestStores = nearestStores;
  }

  public void setOpeningHours(List< OpeningHours> openingHours) {
    this.openingHours = openingHours;
  }

  public void setRates(String rates) {
    this.rates = rates;
  }

  public void setRestrictions(String restrictions) {
    this.restrictions = restrictions;
  }

  public void setSpecialAccess(String specialAccess) {
    this.specialAccess = specialAccess;
  }
}

/*
 * Holds one amenity of a centre as plain data: name, type, categories, content details, the car
 * parks and centre levels it connects to, and a Location. As a NavigableDestination it supplies a
 * LatLng built from that Location's coordinates. The level helpers read the Location's list of
 * level names and treat the first entry as the default.
 */
package au.com.selnozo.model;

import au.com.selnozo.model.map.NavigableDestination;

import com.google.android.m4b.maps.model.LatLng;

import java.io.Serializable;
import java.util.List;

public class Amenity implements NavigableDestination, Serializable {

  private String name;
  private String type;
  private String description;
  private Long   contentID;
  private List< String >           categories;
  private List< ConnectedCarPark > connectedCarParks;
  private List< String >           connectedCentreLevels;
  private Location location;
  private Content  content;
  private String centreId;

  public List< String > getCategories() {
    return categories;
  }

  public String getCentreId() {
    return centreId;
  }

  public List< ConnectedCarPark > getConnectedCarParks() {
    return connectedCarParks;
  }

  public List< String > getConnectedCentreLevels() {
    return connectedCentreLevels;
  }

  public Content getContent() {
    return content;
  }

  public Long getContentID() {
    return contentID;
  }

  public String getDescription() {
    return description;
  }

  /**
   * Builds a new LatLng on each call. It reads the location field directly, so a Location must
   * already be set.
   */
  public LatLng getLatLng() {
    return new LatLng(location.getLatitude(), location.getLongitude());
  }

  public String getLevel() {
    // Returns the first level name, so the Location's level list must be non-null and non-empty.
    return getLocation().getLevels().get(0);
  }

  /**
   * Returns the stored entry equal to levelName, or the first entry when none matches. With levels
   * ["G", "L1"], "L1" yields "L1" and "L3" yields "G". A null levelName matches nothing, so it
   * also yields "G".
   */
  public String getLevelIfExists(String levelName) {

    for (String level : getLocation().getLevels()) {
      if (level.equals(levelName)) {
        return level;
      }
    }

    return getLocation().getLevels().get(0);
  }

  public Location getLocation() {

    // Creates an empty Location on first access so callers never get null. It has 0.0 coordinates
    // and a null level list.
    if (location == null) {
      location = new Location();
    }
    return location;
  }

  public String getName() {
    return name;
  }

  public String getType() {
    return type;
  }

  public void setCategories(List< String > categories) {
    this.categories = categories;
  }

  public void setCentreId(String centreId) {
    this.centreId = centreId;
  }

  public void setConnectedCarParks(List< ConnectedCarPark > connectedCarParks) {
    this.connectedCarParks = connectedCarParks;
  }

  public void setConnectedCentreLevels(List< String > connectedCentreLevels) {
    this.connectedCentreLevels = connectedCentreLevels;
  }

  public void setContent(Content content) {
    this.content = content;
  }

  public void setContentID(Long contentID) {
    this.contentID = contentID;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setLocation(Location location) {
    this.location = location;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setType(String type) {
    this.type = type;
  }

  /**
   * Prints only name, type, content ID and connected car parks, one per line. The car park list is
   * appended through its own toString.
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("Name: " + name + "\n");
    sb.append("Type: " + type + "\n");
    sb.append("Content ID: " + contentID + "\n");
    sb.append("Connected CP: " + connectedCarParks + "\n");

    return sb.toString();
  }
}

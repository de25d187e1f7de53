/*
 * Holds one floor: name, image, elevation, parking space count, two floor ids, a bounding box
 * given by south-west and north-east corners, and navigation data. Gson maps the JSON key
 * navigationPoints onto navPointsLocation. clone builds a partial copy with its own corner
 * objects. toString prints the descriptive fields.
 */
package au.com.selnozo.model;

import au.com.selnozo.model.map.Vertex;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Level implements Serializable {

  /**
   * These ints default to 0 when they are never set.
   */
  private int             elevation;
  private String          iaFloorId;
  private String          iaFloorPlanId;
  private String          image;
  private String          name;
  private int             numberOfSpaces;
  private LatLong         southWest;
  private LatLong         northEast;

  /**
   * Gson reads and writes this field under the JSON name navigationPoints instead of the Java
   * field name.
   */
  @SerializedName("navigationPoints")
  private String          navPointsLocation;
  private List<Vertex>    navigationVertices;

  /**
   * Copies name, image, elevation, space count and both floor ids. It makes new LatLong corners,
   * so changing the copy's bounds leaves this level's bounds untouched. navPointsLocation and
   * navigationVertices are not copied and stay null in the copy. Both corners must be set, because
   * their coordinates are read directly.
   */
  public Level clone() {

    Level newLevel = new Level();
    newLevel.setName(getName());
    newLevel.setImage(getImage());

    LatLong southWest = new LatLong();
    southWest.setLat(getSouthWest().getLat());
    southWest.setLng(getSouthWest().getLng());
    newLevel.setSouthWest(southWest);

    LatLong northEast = new LatLong();
    northEast.setLat(getNorthEast().getLat());
    northEast.setLng(getNorthEast().getLng());
    newLevel.setNorthEast(northEast);

    newLevel.setElevation(getElevation());
    newLevel.setNumberOfSpaces(getNumberOfSpaces());
    newLevel.setIaFloorId(getIaFloorId());
    newLevel.setIaFloorPlanId(getIaFloorPlanId());

    return newLevel;
  }

  public int getElevation() {
    return elevation;
  }

  public String getIaFloorId() {
    return iaFloorId;
  }

  public String getIaFloorPlanId() {
    return iaFloorPlanId;
  }

  public String getImage() {
    return image;
  }

  public String getName() {
    return name;
  }

  public String getNavPointsLocation() {
    return navPointsLocation;
  }

  public List<Vertex> getNavigationVertices() {
    return navigationVertices;
  }

  public LatLong getNorthEast() {
    return northEast;
  }

  public int getNumberOfSpaces() {
    return numberOfSpaces;
  }

  public LatLong getSouthWest() {
    return southWest;
  }

  public void setElevation(int elevation) {
    this.elevation = elevation;
  }

  public void setIaFloorId(String iaFloorId) {
    this.iaFloorId = iaFloorId;
  }

  public void setIaFloorPlanId(String iaFloorPlanId) {
    this.iaFloorPlanId = iaFloorPlanId;
  }

  public void setImage(String image) {
    this.image = image;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setNavPointsLocation(String navPointsLocation) {
    this.navPointsLocation = navPointsLocation;
  }

  public void setNavigationVertices(List<Vertex> navigationVertices) {
    this.navigationVertices = navigationVertices;
  }

  public void setNorthEast(LatLong northEast) {
    this.northEast = northEast;
  }

  public void setNumberOfSpaces(int numberOfSpaces) {
    this.numberOfSpaces = numberOfSpaces;
  }

  public void setSouthWest(LatLong southWest) {
    this.southWest = southWest;
  }

  /**
   * Prints name, image, both corners, elevation, floor ids and space count. The navigation fields
   * are left out.
   */
  public String toString() {

    StringBuffer out = new StringBuffer();
    out.append("Name: " + name + "\n");
    out.append("Image: " + image + "\n");
    out.append("SW: " + southWest + "\n");
    out.append("NE: " + northEast + "\n");
    out.append("Elevation: " + elevation + "\n");
    out.append("IAFloorId: " + iaFloorId + "\n");
    out.append("IAFloorPlan: " + iaFloorPlanId + "\n");
    out.append("No of spaces: " + numberOfSpaces + "\n");

    return out.toString();
  }
}

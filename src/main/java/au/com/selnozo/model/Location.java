/*
 * Holds where something sits: latitude and longitude, an address, the names of its levels, a unit
 * id, the nearest car park name and travel Directions. The coordinates are doubles and default to
 * 0.0 when never set. The other fields default to null.
 */
package au.com.selnozo.model;

import java.io.Serializable;
import java.util.List;

public class Location implements Serializable {

  private double          latitude;
  private double          longitude;
  private String          address;
  /**
   * Level names as strings. Amenity treats the first entry as the default level.
   */
  private List< String >  levels;
  private String          unitId;
  private String          nearestCarPark;
  private Directions      directions;

  public String getAddress() {
    return address;
  }

  public Directions getDirections() {
    return directions;
  }

  public double getLatitude() {
    return latitude;
  }

  public List< String > getLevels() {
    return levels;
  }

  public double getLongitude() {
    return longitude;
  }

  public String getNearestCarPark() {
    return nearestCarPark;
  }

  public String getUnitId() {
    return unitId;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void setDirections(Directions directions) {
    this.directions = directions;
  }

  public void setLatitude(double latitude) {
    this.latitude = latitude;
  }

  public void setLevels(List< String > levels) {
    this.levels = levels;
  }

  public void setLongitude(double longitude) {
    this.longitude = longitude;
  }

  public void setNearestCarPark(String nearestCarPark) {
    this.nearestCarPark = nearestCarPark;
  }

  public void setUnitId(String unitId) {
    this.unitId = unitId;
  }

  /**
   * Prints each field on its own line. Directions is appended through its own multi-line toString,
   * so its lines follow the Directions label.
   */
  public String toString() {

    StringBuffer sb = new StringBuffer();
    sb.append("Address: " + address + "\n");
    sb.append("Lat: " + latitude + "\n");
    sb.append("Long: " + longitude + "\n");
    sb.append("Levels: " + levels + "\n");
    sb.append("Unit: " + unitId + "\n");
    sb.append("NearestCarPark: " + nearestCarPark + "\n");
    sb.append("Directions: " + directions + "\n");

    return sb.toString();
  }
}

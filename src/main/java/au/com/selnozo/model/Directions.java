/*
 * Holds text directions to a location for four ways of travel: road, train, bus and shuttle, each
 * a plain string.
 */
package au.com.selnozo.model;

import java.io.Serializable;

public class Directions implements Serializable {

  private String bus;
  private String road;
  private String shuttle;
  private String train;

  public String getBus() {
    return bus;
  }

  public String getRoad() {
    return road;
  }

  public String getShuttle() {
    return shuttle;
  }

  public String getTrain() {
    return train;
  }

  public void setBus(String bus) {
    this.bus = bus;
  }

  public void setRoad(String road) {
    this.road = road;
  }

  public void setShuttle(String shuttle) {
    this.shuttle = shuttle;
  }

  public void setTrain(String train) {
    this.train = train;
  }

  /**
   * Prints road, train, bus and shuttle in that order, one per line. Unset entries appear as null.
   */
  public String toString() {

    StringBuffer sb = new StringBuffer();
    sb.append("Road: " + road + "\n");
    sb.append("Train: " + train + "\n");
    sb.append("Bus: " + bus + "\n");
    sb.append("Shuttle: " + shuttle + "\n");

    return sb.toString();
  }
}

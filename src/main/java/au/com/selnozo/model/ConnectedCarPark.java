/*
 * Pairs a car park name with the level names through which an amenity connects to it.
 */
package au.com.selnozo.model;

import java.io.Serializable;
import java.util.List;

/**
 * POJO for an entry of an amenity's connectedCarParks.
 */
public class ConnectedCarPark implements Serializable {

  private List< String > levels;
  private String         name;

  public List< String > getLevels() {
    return levels;
  }

  public String getName() {
    return name;
  }

  public void setLevels(List< String > levels) {
    this.levels = levels;
  }

  public void setName(String name) {
    this.name = name;
  }

  /**
   * Prints the name and the level list, one per line. A null list prints as null.
   */
  public String toString() {

    StringBuffer sb = new StringBuffer();
    sb.append("Name: " + name + "\n");
    sb.append("Levels: " + levels + "\n");

    return sb.toString();
  }
}

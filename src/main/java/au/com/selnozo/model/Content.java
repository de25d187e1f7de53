/*
 * Holds an id and the timing data for a piece of content: start date, end date and last update.
 * The getters and setters pass the Date objects through as they are.
 */
package au.com.selnozo.model;

import java.io.Serializable;
import java.util.Date;

public class Content implements Serializable {

  private String id;
  private Date   lastUpdatedDate;
  private Date   startDate;
  private Date   endDate;

  public Date getEndDate() {
    return endDate;
  }

  public String getId() {
    return id;
  }

  public Date getLastUpdatedDate() {
    return lastUpdatedDate;
  }

  public Date getStartDate() {
    return startDate;
  }

  public void setEndDate(Date endDate) {
    this.endDate = endDate;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setLastUpdatedDate(Date lastUpdatedDate) {
    this.lastUpdatedDate = lastUpdatedDate;
  }

  public void setStartDate(Date startDate) {
    this.startDate = startDate;
  }

  /**
   * Each Date prints through Date's default toString, which uses the default time zone.
   */
  public String toString() {

    StringBuffer sb = new StringBuffer();
    sb.append("ID: " + id + "\n");
    sb.append("Start: " + startDate + "\n");
    sb.append("End: " + endDate + "\n");
    sb.append("Last Updated: " + lastUpdatedDate + "\n");

    return sb.toString();
  }
}

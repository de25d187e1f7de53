/*
 * A mutable, serialisable record of one day's hours. It does no parsing or checking of the day or
 * time strings, so any format rules lie with the code that reads them.
 */
package au.com.selnozo.model;

import java.io.Serializable;

/**
 * One day's opening hours. The day is "sun".."sat"; times are 24 h "HH:mm" or "HH:mm:ss", null
 * when closed.
 */
public class OpeningHours implements Serializable {

    private String day;
    private String openTime;
    private String closeTime;
    private String description;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Null fields print as "null", so day "mon", open "09:00", close "17:30" and no description
     * give "mon: 09:00 - 17:30 (null)".
     */
    public String toString() {
        return day + ": " + openTime + " - " + closeTime + " (" + description + ")";
    }
}

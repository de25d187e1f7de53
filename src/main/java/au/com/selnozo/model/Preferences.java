package au.com.selnozo.model;

import java.util.Date;

public class Preferences {

    /**
     * Primitive doubles read 0.0 until set, so a saved zero cannot be told apart from no saved
     * position.
     */
    private double carParkLat;
    private String carParkLevel;
    private String carParkName;
    private Date carParkSaveDate;
    /**
     * Longitude field keeps this name, and its accessors are named to match it (getGetCarParkLng,
     * setGetCarParkLng).
     */
    private double getCarParkLng;
    /**
     * All four movement options start enabled, and map orientation starts off.
     */
    private boolean elevatorsEnabled = true;
    private boolean escalatorsEnabled = true;
    private boolean stairsEnabled = true;
    private boolean travelatorsEnabled = true;
    /**
     * Stays null until setLastUpdated is called.
     */
    private Date lastUpdated = null;
    private boolean orientateMap = false;

    public double getCarParkLat() {
        return carParkLat;
    }

    public String getCarParkLevel() {
        return carParkLevel;
    }

    public String getCarParkName() {
        return carParkName;
    }

    public Date getCarParkSaveDate() {
        return carParkSaveDate;
    }

    public double getGetCarParkLng() {
        return getCarParkLng;
    }

    public Date getLastUpdated() {
        return lastUpdated;
    }

    public boolean isElevatorsEnabled() {
        return elevatorsEnabled;
    }

    public boolean isEscalatorsEnabled() {
        return escalatorsEnabled;
    }

    public boolean isOrientateMap() {
        return orientateMap;
    }

    public boolean isStairsEnabled() {
        return stairsEnabled;
    }

    public boolean isTravelatorsEnabled() {
        return travelatorsEnabled;
    }

    public void setCarParkLat(double carParkLat) {
        this.carParkLat = carParkLat;
    }

    public void setCarParkLevel(String carParkLevel) {
        this.carParkLevel = carParkLevel;
    }

    public void setCarParkName(String carParkName) {
        this.carParkName = carParkName;
    }

    public void setCarParkSaveDate(Date carParkSaveDate) {
        this.carParkSaveDate = carParkSaveDate;
    }

    public void setElevatorsEnabled(boolean elevators) {
        this.elevatorsEnabled = elevators;
    }

    public void setEscalatorsEnabled(boolean escalatorsEnabled) {
        this.escalatorsEnabled = escalatorsEnabled;
    }

    public void setGetCarParkLng(double getCarParkLng) {
        this.getCarParkLng = getCarParkLng;
    }

    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setOrientateMap(boolean orientateMap) {
        this.orientateMap = orientateMap;
    }

    public void setStairsEnabled(boolean stairsEnabled) {
        this.stairsEnabled = stairsEnabled;
    }

    public void setTravelatorsEnabled(boolean travelatorsEnabled) {
        this.travelatorsEnabled = travelatorsEnabled;
    }

    @Override
    public String toString() {
        return new StringBuffer()
                .append("Elevators: " + elevatorsEnabled + "\n")
                .append("Escalators: " + escalatorsEnabled + "\n")
                .append("Stairs: " + stairsEnabled + "\n")
                .append("Travelators: " + travelatorsEnabled + "\n")
                .append("Last Updated: " + lastUpdated + "\n")
                .append("Car Park: " + carParkName + "\n")
                .append("Car Park level: " + carParkLevel + "\n")
                .append("Car Park Lat: " + carParkLat + "\n")
                .append("Car Park Long: " + getCarParkLng + "\n")
                .append("Car Park save date: " + carParkSaveDate + "\n")
                .append("Orientate map: " + orientateMap + "\n")
                .toString();
    }
}

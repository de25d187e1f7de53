/*
 * A mutable coordinate holder. The no-argument constructor leaves both values at 0, and
 * SavedCarPark turns it into a map LatLng.
 */
package au.com.selnozo.model;

import java.io.Serializable;

/**
 * A serialisable latitude and longitude pair, as the centre data sends it.
 */
public class LatLong implements Serializable {

    private double lat;
    private double lng;

    public LatLong() {
    }

    public LatLong(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    /**
     * Uses Java's default double text, so lat -27.46 and lng 153.02 give "-27.46,153.02".
     */
    public String toString() {
        return lat + "," + lng;
    }
}

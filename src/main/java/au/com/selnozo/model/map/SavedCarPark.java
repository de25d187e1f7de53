/*
 * Wraps a stored car location as a NavigableDestination, so it can be routed to like any other
 * place.
 */
package au.com.selnozo.model.map;

import au.com.selnozo.model.LatLong;

import com.google.android.m4b.maps.model.LatLng;

/**
 * The spot where the user saved their car, as a navigation destination.
 */
public class SavedCarPark implements NavigableDestination {

    private String name;
    private String level;
    private LatLong latLng;

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public LatLng getLatLng() {
        // Builds a new LatLng on each call, and throws if no LatLong has been set.
        return new LatLng(latLng.getLat(), latLng.getLng());
    }

    public void setLatLng(LatLong latLng) {
        this.latLng = latLng;
    }

    @Override
    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    @Override
    public String getLevelIfExists(String level) {
        // Ignores the level it is asked about and returns the saved level, because this
        // destination has exactly one level.
        return this.level;
    }
}

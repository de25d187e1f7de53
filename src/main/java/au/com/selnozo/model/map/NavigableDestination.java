package au.com.selnozo.model.map;

import com.google.android.m4b.maps.model.LatLng;

import java.io.Serializable;

/**
 * Something the user can navigate to. It travels between screens as a Serializable extra.
 */
public interface NavigableDestination extends Serializable {

    String getName();

    LatLng getLatLng();

    String getLevel();

    /**
     * Returns the given level when the destination is on it, else the destination's own level.
     */
    String getLevelIfExists(String level);
}

/*
 * Stand-in for the indoor positioning SDK's location (a positioning service and device, not
 * rebuilt): one fix of Android's LocationManager. Its floor level is the Location's int extra
 * "floor" (0 when absent) and its region is the floor plan named by the String extra
 * "floorPlanId" (no region when absent).
 */
package com.alrirex.android.sdk;

import android.location.Location;
import android.os.Bundle;

public class IALocation {

    private static final String EXTRA_FLOOR = "floor";
    private static final String EXTRA_FLOOR_PLAN_ID = "floorPlanId";

    private final Location location;

    IALocation(Location location) {
        this.location = location;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public int getFloorLevel() {
        Bundle extras = location.getExtras();
        return extras != null ? extras.getInt(EXTRA_FLOOR) : 0;
    }

    public IARegion getRegion() {
        Bundle extras = location.getExtras();
        String floorPlanId = extras != null ? extras.getString(EXTRA_FLOOR_PLAN_ID) : null;
        return floorPlanId != null ? new IARegion(IARegion.TYPE_FLOOR_PLAN, floorPlanId) : null;
    }

    public Location toLocation() {
        return new Location(location);
    }
}

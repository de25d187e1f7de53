/*
 * Stand-in for the indoor positioning SDK's region (a positioning service and device, not
 * rebuilt): the floor plan a fix is in, by the id its "floorPlanId" extra gives (see IALocation);
 * IALocationManager tells a Listener when fixes enter and leave one.
 */
package com.alrirex.android.sdk;

public class IARegion {

    public static final int TYPE_FLOOR_PLAN = 1;

    private final int type;
    private final String id;

    IARegion(int type, String id) {
        this.type = type;
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public interface Listener {

        void onEnterRegion(IARegion region);

        void onExitRegion(IARegion region);
    }
}

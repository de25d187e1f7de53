/*
 * Stand-in for the indoor positioning SDK's location manager (a positioning service and device,
 * not rebuilt): it passes on the fixes of Android's LocationManager, from its GPS and network
 * providers on the main looper, to its listeners as IALocations (a run or test sets them through
 * Robolectric's ShadowLocationManager).
 *
 * A fix carries its floor and floor plan in its extras (see IALocation): "floor" (int) and
 * "floorPlanId" (String). When a fix's floor plan differs from the one before, the region
 * listeners hear onExitRegion for the old floor-plan region (if any) and onEnterRegion for the new
 * one (if any), before the location listeners hear of the fix.
 */
package com.alrirex.android.sdk;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class IALocationManager {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final LocationManager locationManager;
    private final List<IALocationListener> listeners = new ArrayList<>();
    private final List<IARegion.Listener> regionListeners = new ArrayList<>();
    private IARegion currentRegion;

    private final LocationListener fixListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onFix(new IALocation(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            for (IALocationListener listener : new ArrayList<>(listeners)) {
                listener.onStatusChanged(provider, status, extras);
            }
        }
    };

    private IALocationManager(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static IALocationManager create(Context context) {
        return new IALocationManager(context);
    }

    public void requestLocationUpdates(IALocationRequest request, IALocationListener listener) {
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (listeners.size() == 1) {
            List<String> available = locationManager.getAllProviders();
            for (String provider : PROVIDERS) {
                if (available.contains(provider)) {
                    try {
                        locationManager.requestLocationUpdates(provider, 0L, 0f, fixListener, Looper.getMainLooper());
                    } catch (SecurityException e) {
                        // Without the location permission this provider gives no fixes.
                    }
                }
            }
        }
    }

    public void removeLocationUpdates(IALocationListener listener) {
        if (listeners.remove(listener) && listeners.isEmpty()) {
            locationManager.removeUpdates(fixListener);
        }
    }

    public void registerRegionListener(IARegion.Listener listener) {
        regionListeners.add(listener);
    }

    public void unregisterRegionListener(IARegion.Listener listener) {
        regionListeners.remove(listener);
    }

    public void destroy() {
        listeners.clear();
        regionListeners.clear();
        locationManager.removeUpdates(fixListener);
    }

    private void onFix(IALocation fix) {
        IARegion region = fix.getRegion();
        String regionId = region != null ? region.getId() : null;
        String currentId = currentRegion != null ? currentRegion.getId() : null;
        if (!TextUtils.equals(regionId, currentId)) {
            IARegion left = currentRegion;
            currentRegion = region;
            for (IARegion.Listener listener : new ArrayList<>(regionListeners)) {
                if (left != null) {
                    listener.onExitRegion(left);
                }
                if (region != null) {
                    listener.onEnterRegion(region);
                }
            }
        }
        for (IALocationListener listener : new ArrayList<>(listeners)) {
            listener.onLocationChanged(fix);
        }
    }
}

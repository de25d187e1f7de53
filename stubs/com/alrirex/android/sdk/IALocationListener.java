/*
 * Stand-in for the indoor positioning SDK's location listener (a positioning service and device,
 * not rebuilt): hears the fixes and provider status changes that IALocationManager passes on.
 */
package com.alrirex.android.sdk;

import android.os.Bundle;

public interface IALocationListener {

    void onLocationChanged(IALocation location);

    void onStatusChanged(String provider, int status, Bundle extras);
}

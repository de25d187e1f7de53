/*
 * Stand-in for the indoor positioning SDK's location request (a positioning service and device,
 * not rebuilt): IALocationManager passes on every fix, so a request holds no settings.
 */
package com.alrirex.android.sdk;

public class IALocationRequest {

    private IALocationRequest() {
    }

    public static IALocationRequest create() {
        return new IALocationRequest();
    }
}

/*
 * Stand-in for Google Analytics' CampaignTrackingReceiver (not served): it keeps the referrer of
 * the last install campaign it receives, read back with getLastReferrer().
 */
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CampaignTrackingReceiver extends BroadcastReceiver {

    private static String lastReferrer;

    public static String getLastReferrer() {
        return lastReferrer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        lastReferrer = intent.getStringExtra("referrer");
    }
}

/*
 * Logs each campaign broadcast, then hands the same context and intent to a new Google Analytics
 * CampaignTrackingReceiver, which records the campaign data.
 */
package au.com.selnozo.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import util.logging.Logger;

/**
 * Campaign tracking receiver, forwards campaign intents to Google Analytics
 */
public class SelnoZoCampaignTrackingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info("Received campaign Intent");

        new com.google.android.gms.analytics.CampaignTrackingReceiver().onReceive(context, intent);
    }
}

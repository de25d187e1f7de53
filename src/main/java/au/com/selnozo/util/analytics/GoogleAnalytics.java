/*
 * Turns the app's reports into Google Analytics hits: category, action and label ids are resolved
 * to strings through the Resources given at construction, each hit is built with HitBuilders, and
 * send or sendScreenView hands it to the tracker in CentreApplication.tracker. Both read that
 * field once into a local, so the null check and the send see the same tracker.
 */
package au.com.selnozo.util.analytics;

import android.content.res.Resources;

import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.model.Preferences;

import com.colonial.cfsgam.myerbrisbane.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Map;

/**
 * Sends to Google Analytics through the application's tracker. Until the application has set it
 * up, hits are dropped.
 */
public class GoogleAnalytics implements Analytics {

    private final Resources resources;

    public GoogleAnalytics(Resources resources) {
        this.resources = resources;
    }

    private void send(Map<String, String> hit) {
        Tracker tracker = CentreApplication.tracker;
        if (tracker != null) {
            tracker.send(hit);
        }
    }

    /**
     * The screen name is set on the shared tracker itself, not on the hit, so it stays set for the
     * hits sent after it until the next screen view.
     */
    private void sendScreenView(String screenName, HitBuilders.ScreenViewBuilder builder) {
        Tracker tracker = CentreApplication.tracker;
        if (tracker != null) {
            tracker.setScreenName(screenName);
            tracker.send(builder.build());
        }
    }

    @Override
    public void startSession(String screenName) {
        // setNewSession marks this screen view as the start of a new session.
        sendScreenView(screenName, new HitBuilders.ScreenViewBuilder().setNewSession());
    }

    @Override
    public void trackScreenView(String screenName) {
        sendScreenView(screenName, new HitBuilders.ScreenViewBuilder());
    }

    @Override
    public void trackEvent(int categoryId, int actionId, String label) {
        send(new HitBuilders.EventBuilder(resources.getString(categoryId), resources.getString(actionId))
                .setLabel(label).build());
    }

    @Override
    public void trackEvent(int categoryId, int actionId, int labelId) {
        // Only the label is resolved here; the String overload resolves the category and action.
        trackEvent(categoryId, actionId, resources.getString(labelId));
    }

    @Override
    public void trackEvent(int categoryId, int actionId, int labelId, long value) {
        send(new HitBuilders.EventBuilder(resources.getString(categoryId), resources.getString(actionId))
                .setLabel(resources.getString(labelId)).setValue(value).build());
    }

    /**
     * One event for each way between levels that the user avoids.
     */
    @Override
    public void trackNavigationAvoids(Preferences preferences) {
        // Each disabled option sends one event with the navigation category, the avoid action and
        // a fixed label, so a call sends from zero to four events.
        if (!preferences.isElevatorsEnabled()) {
            trackEvent(R.string.ga_category_navigation, R.string.ga_action_avoid, "elevators");
        }
        if (!preferences.isEscalatorsEnabled()) {
            trackEvent(R.string.ga_category_navigation, R.string.ga_action_avoid, "escalators");
        }
        if (!preferences.isStairsEnabled()) {
            trackEvent(R.string.ga_category_navigation, R.string.ga_action_avoid, "stairs");
        }
        if (!preferences.isTravelatorsEnabled()) {
            trackEvent(R.string.ga_category_navigation, R.string.ga_action_avoid, "travelators");
        }
    }

    @Override
    public void logError(String message, String className, String method) {
        // For example, className Foo, method bar and message boom give the description "Foo bar:
        // boom", sent as a non-fatal exception.
        send(new HitBuilders.ExceptionBuilder().setDescription(className + " " + method + ": " + message)
                .setFatal(false).build());
    }
}

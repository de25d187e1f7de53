package au.com.selnozo.util.analytics;

import au.com.selnozo.model.Preferences;

/**
 * What the screens report: screen views, events and errors. Category, action and label ids are
 * string resources.
 */
public interface Analytics {

    void startSession(String screenName);

    void trackScreenView(String screenName);

    void trackEvent(int categoryId, int actionId, String label);

    void trackEvent(int categoryId, int actionId, int labelId);

    void trackEvent(int categoryId, int actionId, int labelId, long value);

    void trackNavigationAvoids(Preferences preferences);

    void logError(String message, String className, String method);
}

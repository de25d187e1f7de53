/*
 * Clears the saved car park when the user confirms. It loads preferences from the fragment's
 * store, resets the name, level and save date to null and both coordinates to 0.0, and stores the
 * result. It then refreshes the fragment's saved car park box.
 */
package au.com.selnozo.fragment.directions;

import android.content.DialogInterface;

import au.com.selnozo.model.Preferences;

import util.logging.Logger;

class ConfirmClearListener implements DialogInterface.OnClickListener {
    final ClearCarParkClickListener clearListener;

    ConfirmClearListener(ClearCarParkClickListener clearListener) {
        this.clearListener = clearListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        Logger.debug("User is clearing the saved car park location");

        // Clear details
        Preferences preferences = clearListener.fragment.preferencesStore.loadPreferences();
        preferences.setCarParkName(null);
        preferences.setCarParkLevel(null);
        preferences.setCarParkLat(0.0);
        preferences.setGetCarParkLng(0.0);
        preferences.setCarParkSaveDate(null);
        // The preferences must be stored before the refresh, because updateSavedCarPark reloads
        // them; the null name then hides the box.
        clearListener.fragment.preferencesStore.storePreferences(preferences);

        // Update display
        clearListener.fragment.updateSavedCarPark();
    }
}

/*
 * Writes each change of the map settings switch straight to the orientate-map preference through
 * the settings fragment.
 */
package au.com.selnozo.fragment.map;

import android.widget.CompoundButton;

class OrientateSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final MapSettingsFragment fragment;

    OrientateSwitchListener(MapSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.getPreferences().setOrientateMap(isChecked);
    }
}

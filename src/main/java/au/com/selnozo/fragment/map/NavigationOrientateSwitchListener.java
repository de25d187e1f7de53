/*
 * Copies each change of the orientate switch into the settings fragment's preferences through
 * setOrientateMap, the same value bindView reads when it sets the switch's starting state.
 */
package au.com.selnozo.fragment.map;

import android.widget.CompoundButton;

class NavigationOrientateSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final NavigationSettingsFragment fragment;

    NavigationOrientateSwitchListener(NavigationSettingsFragment navigationSettingsFragment) {
        this.fragment = navigationSettingsFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.fragment.getPreferences().setOrientateMap(isChecked);
    }
}

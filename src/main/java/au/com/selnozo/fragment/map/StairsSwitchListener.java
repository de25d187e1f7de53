/*
 * Copies each change of the stairs switch into the settings fragment's preferences through
 * setStairsEnabled, the same value bindView reads for the switch's starting state.
 */
package au.com.selnozo.fragment.map;

import android.widget.CompoundButton;

class StairsSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final NavigationSettingsFragment fragment;

    StairsSwitchListener(NavigationSettingsFragment navigationSettingsFragment) {
        this.fragment = navigationSettingsFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.fragment.getPreferences().setStairsEnabled(isChecked);
    }
}

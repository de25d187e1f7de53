/*
 * Copies each change of the travelators switch into the settings fragment's preferences through
 * setTravelatorsEnabled, the same value bindView reads for the switch's starting state.
 */
package au.com.selnozo.fragment.map;

import android.widget.CompoundButton;

class TravelatorsSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final NavigationSettingsFragment fragment;

    TravelatorsSwitchListener(NavigationSettingsFragment navigationSettingsFragment) {
        this.fragment = navigationSettingsFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.fragment.getPreferences().setTravelatorsEnabled(isChecked);
    }
}

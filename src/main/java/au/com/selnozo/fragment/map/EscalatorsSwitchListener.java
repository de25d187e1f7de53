/*
 * Copies each change of the escalators switch into the settings fragment's preferences through
 * setEscalatorsEnabled, the same value bindView reads to set the switch's starting state.
 */
package au.com.selnozo.fragment.map;

import android.widget.CompoundButton;

class EscalatorsSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final NavigationSettingsFragment fragment;

    EscalatorsSwitchListener(NavigationSettingsFragment navigationSettingsFragment) {
        this.fragment = navigationSettingsFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.fragment.getPreferences().setEscalatorsEnabled(isChecked);
    }
}

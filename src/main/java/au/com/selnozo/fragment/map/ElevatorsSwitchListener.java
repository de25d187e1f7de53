package au.com.selnozo.fragment.map;

import android.widget.CompoundButton;

/**
 * Sets the elevators preference of the dialog on every toggle; Save stores it.
 */
class ElevatorsSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final NavigationSettingsFragment fragment;

    ElevatorsSwitchListener(NavigationSettingsFragment navigationSettingsFragment) {
        this.fragment = navigationSettingsFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.fragment.getPreferences().setElevatorsEnabled(isChecked);
    }
}

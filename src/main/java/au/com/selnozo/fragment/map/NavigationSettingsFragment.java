/*
 * Builds a settings dialog with four switches: orientate map, stairs, escalators and travelators.
 * Each switch starts from the fragment's preferences and is wired to a listener that writes
 * changes back through the matching setter. The constructor hands the layout to the base dialog
 * class, and bindView fills it in.
 */
package au.com.selnozo.fragment.map;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.colonial.cfsgam.myerbrisbane.R;

public class NavigationSettingsFragment extends BaseSettingsDialogFragment {
    public NavigationSettingsFragment() {
        super(R.layout.fragment_navigation_settings);
    }

    /**
     * The listener travels in the arguments bundle rather than as a constructor parameter, since
     * Android recreates fragments through the public no-argument constructor and restores their
     * arguments.
     */
    public static NavigationSettingsFragment newInstance(DialogResultListener dialogResultListener) {
        NavigationSettingsFragment navigationSettingsFragment = new NavigationSettingsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("listener", dialogResultListener);
        navigationSettingsFragment.setArguments(bundle);
        return navigationSettingsFragment;
    }

    @Override
    public void bindView(View view) {
        setTitle(getString(R.string.nav_settings));
        SwitchCompat switchCompat = (SwitchCompat) view.findViewById(R.id.settings_orientate_switch);
        // Each switch gets setChecked before its listener is attached, so loading the saved value
        // does not fire a write back into preferences.
        switchCompat.setChecked(getPreferences().isOrientateMap());
        switchCompat.setOnCheckedChangeListener(new NavigationOrientateSwitchListener(this));
        SwitchCompat switchCompat2 = (SwitchCompat) view.findViewById(R.id.settings_nav_stairs_switch);
        switchCompat2.setChecked(getPreferences().isStairsEnabled());
        switchCompat2.setOnCheckedChangeListener(new StairsSwitchListener(this));
        SwitchCompat switchCompat3 = (SwitchCompat) view.findViewById(R.id.settings_nav_escalators_switch);
        switchCompat3.setChecked(getPreferences().isEscalatorsEnabled());
        switchCompat3.setOnCheckedChangeListener(new EscalatorsSwitchListener(this));
        SwitchCompat switchCompat4 = (SwitchCompat) view.findViewById(R.id.settings_nav_travelators_switch);
        switchCompat4.setChecked(getPreferences().isTravelatorsEnabled());
        switchCompat4.setOnCheckedChangeListener(new TravelatorsSwitchListener(this));
    }
}

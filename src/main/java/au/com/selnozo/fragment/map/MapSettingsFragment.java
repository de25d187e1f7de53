/*
 * Settings dialog with one switch that shows and changes the stored orientate-map preference.
 */
package au.com.selnozo.fragment.map;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.colonial.cfsgam.myerbrisbane.R;

public class MapSettingsFragment extends BaseSettingsDialogFragment {

    public MapSettingsFragment() {
        super(R.layout.fragment_map_settings);
    }

    public static MapSettingsFragment newInstance(DialogResultListener listener) {

        MapSettingsFragment fragment = new MapSettingsFragment();

        Bundle args = new Bundle();
        // The listener travels in the arguments Bundle under the key listener, so it must be
        // Serializable.
        args.putSerializable("listener", listener);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void bindView(View fragmentView) {
        SwitchCompat orientateSwitch = (SwitchCompat) fragmentView.findViewById(R.id.settings_orientate_switch);
        // The switch starts from the stored value, and OrientateSwitchListener saves each toggle
        // at once.
        orientateSwitch.setChecked(getPreferences().isOrientateMap());

        orientateSwitch.setOnCheckedChangeListener(new OrientateSwitchListener(this));
    }
}

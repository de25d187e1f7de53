/*
 * Shows the navigation settings dialog through the activity's support fragment manager under the
 * tag nav_settings_dialog, with null passed as its DialogResultListener.
 */
package au.com.selnozo.fragment;

import android.view.View;

import au.com.selnozo.fragment.map.DialogResultListener;
import au.com.selnozo.fragment.map.NavigationSettingsFragment;

class SettingsClickListener implements View.OnClickListener
{
    final NavigationFragment fragment;

    SettingsClickListener(NavigationFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        NavigationSettingsFragment.newInstance((DialogResultListener) null).show(fragment.getActivity().getSupportFragmentManager(), "nav_settings_dialog");
    }
}

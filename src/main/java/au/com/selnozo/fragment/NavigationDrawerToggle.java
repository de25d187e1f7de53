package au.com.selnozo.fragment;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.colonial.cfsgam.myerbrisbane.R;

import util.logging.Logger;

class NavigationDrawerToggle extends android.support.v4.app.ActionBarDrawerToggle {
    final NavigationDrawerFragment fragment;

    NavigationDrawerToggle(NavigationDrawerFragment navigationDrawerFragment, Activity activity, DrawerLayout drawerLayout, int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
        fragment = navigationDrawerFragment;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        Logger.debug("Opening drawer");

        // Interestingly, the activity may not be available at this point, so check the state
        if (fragment.isAdded()) {
            // Tracking and the menu refresh are skipped unless fragment.isAdded() is true.
            fragment.getAnalytics().trackEvent(R.string.ga_category_view, R.string.ga_action_open, R.string.ga_label_menu);

            // Runs at most once per install. The key written below must equal
            // PREF_USER_LEARNED_DRAWER in NavigationDrawerFragment.
            if (!fragment.userLearnedDrawer) {
                Logger.debug("User has learned the drawer, no longer show as open on launch");

                // The user manually opened the drawer; settle the flag in the shared preferences
                fragment.userLearnedDrawer = true;
                // apply writes in the background. The in-memory flag above already takes effect.
                PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).edit().putBoolean("navigation_drawer_learned", true).apply();
            }

            fragment.getActivity().invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        Logger.debug("Closing drawer");

        // Interestingly, the activity may not be available at this point, so check the state
        if (fragment.isAdded()) {
            fragment.getActivity().invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
        }
    }
}

/*
 * Confirm button handler: it either asks which level the user starts on, or works out the end
 * level and starts navigation through the host callback.
 */
package au.com.selnozo.fragment;

import android.view.View;

import au.com.selnozo.model.Store;

import com.colonial.cfsgam.myerbrisbane.R;

import java.util.List;

class NavigateClickListener implements View.OnClickListener
{
    final NavigationFragment fragment;

    NavigateClickListener(NavigationFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.getAnalytics().trackEvent(R.string.ga_category_navigation, R.string.ga_action_navigate_in_centre, R.string.ga_label_start);
        // The picker appears only when startLevel is still null (the start store spans several
        // levels) and the centre has more than one level; otherwise startLevel, even if null, is
        // passed straight on.
        if (fragment.startLevel == null && fragment.levelNames.size() > 1)
        {
            // The cast needs startDestination to be a Store, which is what StartItemClickListener
            // assigns.
            List<String> levels = ((Store) fragment.startDestination).getLocation().getLevels();
            LevelPickerDialogFragment dialog = new LevelPickerDialogFragment(fragment);
            dialog.setLevels(levels);
            dialog.show(fragment.getActivity().getSupportFragmentManager(), "level_pick_dialog");
        }
        else
        {
            fragment.endLevel = fragment.destination.getLevelIfExists(fragment.startLevel);
            fragment.callback.startNavigation(fragment.startLevel, fragment.endLevel, fragment.startDestination, fragment.destination, fragment.amenityLocationKnown);
        }
    }
}

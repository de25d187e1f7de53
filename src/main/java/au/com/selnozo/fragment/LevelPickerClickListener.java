/*
 * Records the level chosen in the start-level picker as the start level and starts navigation
 * straight away, without waiting for another confirm tap.
 */
package au.com.selnozo.fragment;

import android.content.DialogInterface;

class LevelPickerClickListener implements DialogInterface.OnClickListener
{
    final LevelPickerDialogFragment dialogFragment;

    LevelPickerClickListener(LevelPickerDialogFragment dialogFragment)
    {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The 'which' argument contains the index position
        // of the selected item
        dialogFragment.fragment.startLevel = dialogFragment.levels.get(which);

        // The end level is derived from the chosen start level through
        // destination.getLevelIfExists, and both then go to the host activity's callback.
        dialogFragment.fragment.endLevel = dialogFragment.fragment.destination.getLevelIfExists(dialogFragment.fragment.startLevel);
        dialogFragment.fragment.callback.startNavigation(dialogFragment.fragment.startLevel, dialogFragment.fragment.endLevel, dialogFragment.fragment.startDestination, dialogFragment.fragment.destination, dialogFragment.fragment.amenityLocationKnown);
    }
}

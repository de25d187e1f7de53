/*
 * A dialog that lists the start store's levels so the user can say which level they are starting
 * on. It needs the owning NavigationFragment in its constructor and a level list set before it is
 * shown. It hands the pick to LevelPickerClickListener, which reads both back through this object.
 */
package au.com.selnozo.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.colonial.cfsgam.myerbrisbane.R;

import java.util.List;

@SuppressLint("ValidFragment")
public class LevelPickerDialogFragment extends android.support.v4.app.DialogFragment
{
    final NavigationFragment fragment;
    List<String> levels;

    public LevelPickerDialogFragment(NavigationFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Must be called before the dialog is built, because onCreateDialog reads levels without a null
     * check.
     */
    public void setLevels(List<String> levels)
    {
        this.levels = levels;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // The list is converted to an array because setItems takes a CharSequence array. Item
        // order matches levels, so the clicked index maps back to the same entry.
        CharSequence[] levelStrings = new String[levels.size()];
        levelStrings = levels.toArray(levelStrings);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(
                getResources().getString(R.string.pick_store_level1)
                        + " " + fragment.startDestination.getName() + " "
                        + getResources().getString(R.string.pick_store_level2)
        )
                .setItems(levelStrings, new LevelPickerClickListener(this)
        );

        // Create the AlertDialog object and return it
        return builder.create();
    }
}

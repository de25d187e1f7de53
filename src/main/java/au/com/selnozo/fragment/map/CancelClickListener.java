package au.com.selnozo.fragment.map;

import android.content.DialogInterface;

/**
 * Provide a new instance of the cancel change listener.
 */
class CancelClickListener implements android.content.DialogInterface.OnClickListener {

    final BaseSettingsDialogFragment dialog;

    CancelClickListener(BaseSettingsDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Cancel neither saves nor notifies the listener. Edits on the preferences object stay in
        // memory unsaved.
        dialog.dismiss();
    }
}

package au.com.selnozo.fragment.map;

import android.content.DialogInterface;

/**
 * Provide an implementation of the Confirm button click event listener.
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {

    final BaseSettingsDialogFragment dialog;

    /**
     * Create a new instance.
     */
    ConfirmClickListener(BaseSettingsDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Saving comes before the listener, so onConfirm sees stored values. The listener is
        // optional.
        dialog.savePreferences();
        if (dialog.listener != null) {
            dialog.listener.onConfirm(dialog);
        }
    }
}

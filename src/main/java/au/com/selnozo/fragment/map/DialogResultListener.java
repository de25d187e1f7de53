package au.com.selnozo.fragment.map;

import android.support.v4.app.DialogFragment;

import java.io.Serializable;

/**
 * Provide a basic interface to pass to a dialog so it can let someone know
 * when its finished.
 */
public interface DialogResultListener extends Serializable {

    /**
     * Called when a dialog is confirmed.
     *
     * @param dialog the dialog that was confirmed
     */
    public void onConfirm(DialogFragment dialog);
}

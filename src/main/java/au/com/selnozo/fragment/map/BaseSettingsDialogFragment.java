package au.com.selnozo.fragment.map;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;

import au.com.selnozo.database.PreferencesDao;
import au.com.selnozo.model.Preferences;

import com.colonial.cfsgam.myerbrisbane.R;

/**
 * Provide a base fragment for settings dialogs.
 */
public abstract class BaseSettingsDialogFragment extends DialogFragment {

    /**
     * Package-visible so ConfirmClickListener can notify it after saving.
     */
    DialogResultListener listener;
    private PreferencesDao preferenceStore;
    /**
     * Loaded in onAttach. It is null before the fragment is attached.
     */
    private Preferences preferences;
    private String title;
    private int layoutId;

    /**
     * Create a new instance of this fragment.
     *
     * @param layoutId the resource Id for the layout of this dialog
     */
    protected BaseSettingsDialogFragment(int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * Save the preferences for the dialog.
     */
    final void savePreferences() {
        // Stores the shared preferences object as subclasses left it. onAttach must have run
        // first.
        preferenceStore.storePreferences(preferences);
    }

    /**
     * Return the Preferences being worked upon.
     *
     * @return the preferences object
     */
    public Preferences getPreferences() {
        return preferences;
    }

    /**
     * Load the preferences, the default title and any listener passed in the arguments.
     *
     * @param context the Context
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Uses the application context, so the DAO holds no reference to the activity.
        preferenceStore = new PreferencesDao(context.getApplicationContext());
        preferences = preferenceStore.loadPreferences();
        // onAttach resets the title, so setTitle only sticks if called after attach and before
        // onCreateDialog.
        title = getString(R.string.settings);
        if (getArguments() != null) {
            // A listener in the arguments replaces one set with setListener. A missing one keeps
            // the existing listener.
            DialogResultListener listener = (DialogResultListener)getArguments().getSerializable("listener");
            if (listener != null) {
                setListener(listener);
            }
        }
    }

    /**
     * Populate the dialog's view from the stored preferences.
     *
     * @param view the View to bind onto the dialog.
     */
    public abstract void bindView(View view);

    /**
     * Provide a listener for when the dialog is confirmed.
     *
     * @param listener the DialogResultListener
     */
    public void setListener(DialogResultListener listener) {
        this.listener = listener;
    }

    /**
     * Set the title of the dialog.
     *
     * @param title the title of the dialog
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Create a dialog to display the settings and the method of changing them.
     *
     * @param savedInstanceState any saved state
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The view is inflated fresh and bound on every dialog creation. The AlertDialog supplies
        // its parent.
        View view = inflater.inflate(layoutId, null);
        bindView(view);
        builder.setView(view);
        builder.setTitle(title)
                .setPositiveButton(R.string.save, new ConfirmClickListener(this))
                .setNegativeButton(R.string.cancel, new CancelClickListener(this));
        return builder.create();
    }
}

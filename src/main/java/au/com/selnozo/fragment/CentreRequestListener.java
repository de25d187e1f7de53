/*
 * Receives the result of the centre content request made for a HomeFragment. On success it hands
 * the new centre to a CentreUpdateTask, which later redraws the fragment's sections. On failure it
 * logs the cause, reports it to analytics and stops the swipe-refresh spinner. If the fragment
 * still has an activity, it then shows a network timeout dialog with an OK button.
 */
package au.com.selnozo.fragment;

import android.app.AlertDialog;

import au.com.selnozo.activity.BaseActivity;
import au.com.selnozo.model.Centre;
import au.com.selnozo.network.ImageSpiceManager;

import com.colonial.cfsgam.myerbrisbane.R;

import util.logging.Logger;

/**
 * Handles the result of the centre content request for a HomeFragment.
 */
class CentreRequestListener implements com.octo.android.robospice.request.listener.RequestListener<Centre> {

    final HomeFragment owner;

    CentreRequestListener(final HomeFragment owner) {
        this.owner = owner;
    }

    /**
     * Builds and starts the update task with the image and centre-data spice managers of the
     * hosting BaseActivity. The fragment must be attached, because getActivity is dereferenced
     * three times here.
     */
    public void loadCentre(Centre centre) {

        final ImageSpiceManager imageSpiceManager = (ImageSpiceManager) ((BaseActivity)owner.getActivity()).getImageSpiceManager();
        final com.octo.android.robospice.SpiceManager centreDataSpiceManager = ((BaseActivity)owner.getActivity()).getCentreDataSpiceManager();

        CentreUpdateTask cut = new CentreUpdateTask(owner, centre, owner.getActivity().getApplicationContext(), imageSpiceManager, centreDataSpiceManager);
        cut.execute();
    }

    @Override
    public void onRequestFailure(com.octo.android.robospice.persistence.exception.SpiceException spiceException) {
        String msg = "Error fetching latest centre content: " + spiceException.getCause();
        Logger.error(msg);
        owner.getAnalytics().logError(msg, HomeFragment.class.toString(), "CentreRequestListener onRequestFailure()");
        // Stopped before the activity check, so the spinner is cleared even when no dialog can be
        // shown.
        owner.swipeRefresh.setRefreshing(false);
        // A fragment removed meanwhile, as when home is opened anew from the drawer, has no
        // activity for the dialog.
        if (owner.getActivity() == null) {
            return;
        }

        // Joins the timeout text and the check-connection hint with a single space.
        String alertMsg = owner.getString(R.string.network_timeout_msg) + " " + owner.getString(R.string.check_connection);

        new AlertDialog.Builder(owner.getActivity())
                .setTitle(R.string.network_timeout_title)
                .setMessage(alertMsg)
                .setPositiveButton(R.string.ok, new ErrorDialogDismissListener(this))
                .show();
    }

    @Override
    public void onRequestSuccess(Centre centre) {
        // A fragment removed meanwhile has no activity to run the update from.
        if (owner.getActivity() != null) {
            loadCentre(centre);
        }
    }
}

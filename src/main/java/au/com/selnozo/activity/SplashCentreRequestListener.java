/*
 * Handles the result of the centre request made by the splash screen. On success it starts a
 * refresh task with the returned centre, kept in the activity's updateTask field so onDestroy can
 * cancel it. On failure it logs the error and reports it to analytics. Then, on first load, when
 * no centre is stored, it shows a timeout dialog whose button closes the screen; otherwise it
 * hides the progress bar and goes on to the container with the data already stored.
 */
package au.com.selnozo.activity;

import util.logging.Logger;

import android.app.AlertDialog;
import android.view.View;

import au.com.selnozo.model.Centre;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import com.colonial.cfsgam.myerbrisbane.R;

/**
 * Callback for the centre data request made from the splash screen.
 */
class SplashCentreRequestListener implements RequestListener<Centre> {

    final SplashActivity activity;

    SplashCentreRequestListener(SplashActivity activity) {
        this.activity = activity;
    }

    public void onCentreLoaded(Centre centre) {
        activity.updateTask = new SplashCentreRefreshTask(activity, centre,
                activity.progressBar,
                activity.getApplicationContext());
        activity.updateTask.execute();
    }

    @Override
    public void onRequestFailure(SpiceException exception) {
        // The raw exception text goes to the log and analytics; on first load it is replaced by
        // user-facing text for the dialog.
        String message = "Centre data not returned " + exception.getMessage();
        Logger.error(message);
        activity.getAnalytics().logError(message, SplashActivity.class.toString(), "CentreRequestListener onRequestFailure()");

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity.context);
        if (activity.firstLoad) {
            message = activity.getString(R.string.network_timeout_msg) + " " + activity.getString(R.string.check_connection);
            dialogBuilder.setTitle(R.string.network_timeout_title)
                    .setMessage(message)
                    .setPositiveButton(R.string.close, new TimeoutExitClickListener(this)).show();
        } else {
            if (activity.progressBar != null) {
                activity.progressBar.setVisibility(View.GONE);
            }
            activity.goToContainer();
        }
    }

    @Override
    public void onRequestSuccess(final Centre centre) {
        onCentreLoaded(centre);
    }
}

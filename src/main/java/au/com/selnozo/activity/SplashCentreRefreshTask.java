package au.com.selnozo.activity;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import au.com.selnozo.model.Centre;
import au.com.selnozo.network.ImageSpiceManager;
import au.com.selnozo.util.ImageType;
import au.com.selnozo.util.UpdateCentreTask;

/**
 * Runs the centre update for the centre returned by the server, then shows the opening hours and opens the main
 * screen.
 */
class SplashCentreRefreshTask extends UpdateCentreTask {

    final SplashActivity activity;
    private ProgressBar progressBar;

    /**
     * Constructor.
     *
     * @param centre Centre model returned by the server.
     */
    public SplashCentreRefreshTask(SplashActivity activity, Centre centre, ProgressBar progressBar, Context context) {
        super(centre, context, (ImageSpiceManager) activity.getImageSpiceManager(), activity.getCentreDataSpiceManager());
        this.activity = activity;
        this.progressBar = progressBar;

        // Create the splash image listener if none was made yet.
        if (activity.splashImageListener == null) {
            activity.splashImageListener = new SplashImageListener(activity, centre.getImages().getSplashImage(), ImageType.SPLASH,
                    activity.getApplicationContext());
        }
        // The background work is inherited from UpdateCentreTask; this class only adds the
        // finishing steps.
        setImageRequestListener(activity.splashImageListener);
    }

    /**
     * The superclass onPostExecute runs before the hours are shown and the main screen opens.
     * success is not checked, so a failed update still proceeds.
     */
    protected void handleResult(Boolean success) {
        super.onPostExecute(success);
        activity.showOpeningHours(getCentre().getOpeningHours());

        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.GONE);
        }
        activity.goToContainer();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleResult(result);
    }
}

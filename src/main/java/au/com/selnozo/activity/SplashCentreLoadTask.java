package au.com.selnozo.activity;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.model.Centre;
import au.com.selnozo.network.ImageSpiceManager;
import au.com.selnozo.util.ImageType;
import au.com.selnozo.util.UpdateCentreTask;

import com.colonial.cfsgam.myerbrisbane.R;

/**
 * Used when there is no network connection but a centre model is stored locally. Requests the splash image, loads
 * the stored centre and updates map images and navigation points before opening the main screen.
 */
class SplashCentreLoadTask extends UpdateCentreTask {

    final SplashActivity activity;
    private ProgressBar progressBar;

    /**
     * Constructor.
     *
     * @param centre Centre model stored locally.
     */
    public SplashCentreLoadTask(SplashActivity activity, Centre centre, ProgressBar progressBar, Context context) {
        super(centre, context, (ImageSpiceManager) activity.getImageSpiceManager(), activity.getCentreDataSpiceManager());
        this.activity = activity;
        this.progressBar = progressBar;

        // Create the splash image listener if none was made yet.
        if (activity.splashImageListener == null) {
            activity.splashImageListener = new SplashImageListener(activity, centre.getImages().getSplashImage(), ImageType.SPLASH,
                    activity.getApplicationContext());
        }
        // Reusing the activity's listener means only one listener handles the splash image across
        // all start paths.
        setImageRequestListener(activity.splashImageListener);
    }

    /**
     * The superclass onPostExecute runs first. Then hours are shown, the progress bar is hidden
     * and the main screen opens. result is not checked.
     */
    protected void handleResult(Boolean result) {
        super.onPostExecute(result);
        activity.showOpeningHours(getCentre().getOpeningHours());

        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.GONE);
        }
        activity.goToContainer();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // Pull down splash image
        requestSplashImage();
        // Reloads the centre from the database with true, replacing the one passed in. The
        // onCreate lookup used false.
        setCentre(getCentreManager().getCentre(activity.getResources().getString(R.string.centre_id), true));
        CentreApplication app = getCentreApplication();
        // The centre is set on the application before the map images and navigation points are
        // updated from it.
        setCentreInContext(app);
        updateMapImagesAndNavPoints(app);

        // Always reports success.
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleResult(result);
    }
}

/*
 * Decides at startup how the centre data is obtained, then opens the main container screen.
 * Online, it requests the centre from the server: the whole centre on first run, or only changes
 * since the stored last-updated time when a centre is already stored, in which case it also shows
 * today's opening hours and requests the splash image. Callbacks and update tasks live in helper
 * classes that reach back into the package-visible fields here. Offline, it loads the stored
 * centre, or, with none stored, shows a dialog whose button closes the screen.
 */
package au.com.selnozo.activity;

import util.logging.Logger;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import au.com.selnozo.activity.helpers.SystemUiHelper;
import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.database.CentreDao;
import au.com.selnozo.database.PreferencesDao;
import au.com.selnozo.model.Centre;
import au.com.selnozo.model.OpeningHours;
import au.com.selnozo.model.Preferences;
import au.com.selnozo.network.CentreRequest;
import au.com.selnozo.network.ImageRequest;
import au.com.selnozo.util.ImageType;
import au.com.selnozo.util.OpeningHoursUtil;
import au.com.selnozo.util.UpdateCentreTask;

import com.octo.android.robospice.persistence.DurationInMillis;
import com.octo.android.robospice.request.listener.RequestListener;

import com.colonial.cfsgam.myerbrisbane.R;

import java.util.List;

/**
 * The activity that gets launched first when the user opens the app. The centre information is loaded here. Presents
 * user with a view that contains the opening hours of the day and a message displaying that the app is loading the
 * latest changes.
 */
public class SplashActivity extends BaseActivity {

    private SystemUiHelper systemUiHelper;
    /**
     * Hidden until showOpeningHours fills it, so hours appear only once a centre is known.
     */
    private TextView openHoursView;
    /*friendly*/ View contentView;
    /*friendly*/ Context context;
    /*friendly*/ ProgressBar progressBar;
    /*friendly*/ UpdateCentreTask updateTask;
    /*friendly*/ RequestListener<Bitmap> splashImageListener;
    /*friendly*/ boolean firstLoad;

    private CentreDao centreManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("Starting splash activity");
        setContentView(R.layout.activity_splash);

        openHoursView = (TextView) findViewById(R.id.splash_open_hours);
        openHoursView.setVisibility(View.GONE);

        progressBar = (ProgressBar) findViewById(R.id.splash_progress);
        contentView = findViewById(R.id.splash_content);
        centreManager = new CentreDao(getApplicationContext());
        // Kept for dialogs built here and in the request listener, which need an activity context
        // rather than the application context.
        context = this;
        this.getAnalytics().startSession(getString(R.string.ga_screen_splash));

        // The centre id comes from a string resource, so the app targets a single centre.
        final String centreId = getResources().getString(R.string.centre_id);
        final PreferencesDao prefManager = new PreferencesDao(getApplicationContext());
        Logger.debug("Fetching centre data for centre id " + centreId);

        // See if pre-existing centre data exists
        final Centre pre = this.centreManager.getCentre(centreId, false);

        if (isNetworkAvailable()) {

            Logger.debug("Networking available to download info. Hiding UI controls");
            // only hide UI stuff if we have network connection
            systemUiHelper = SystemUiHelper.create(this, contentView,
                    6);
            systemUiHelper.setup();
            systemUiHelper.hide();
            systemUiHelper.show();

            // No stored centre means first run; firstLoad makes a later request failure show the
            // timeout dialog instead of moving on to the container.
            if (pre == null) {
                firstLoad = true;
                Logger.info("First time load of application, no centre data found in DB.");
                findViewById(R.id.first_load).setVisibility(View.VISIBLE);
                CentreRequest centreRequest = new CentreRequest(centreId, this.getApplicationContext(), null);
                // ALWAYS_EXPIRED makes RoboSpice treat any cached result under the "centre" key as
                // stale, so the data is fetched again.
                this.getCentreDataSpiceManager().execute(centreRequest, "centre", DurationInMillis.ALWAYS_EXPIRED,
                        new SplashCentreRequestListener(this));
                // The request above passes no since-date, unlike the returning-user branch below.
                prefManager.storePreferences(new Preferences());
            } else {
                // Stored in the field so the update task constructors reuse this listener instead
                // of making their own.
                splashImageListener = new SplashImageListener(this,
                        pre.getImages().getSplashImage(), ImageType.SPLASH, getApplicationContext());

                Logger.debug("Centre data pre-exists, returning user");
                // Hours come from the stored centre, so they appear while fresh data is still
                // loading.
                showOpeningHours(pre.getOpeningHours());

                Logger.debug("Fetching splash image");
                ImageRequest splashRequest =
                        new ImageRequest(
                                pre.getImages().getSplashImage(),
                                ((CentreApplication) this.getApplicationContext()).getDataStore(),
                                this.getApplicationContext(), ImageType.SPLASH);
                // The splash image value doubles as this request's cache key.
                this.getImageSpiceManager().execute(splashRequest,
                        pre.getImages().getSplashImage(), DurationInMillis.ALWAYS_EXPIRED,
                        splashImageListener);

                Logger.debug("Fetching centre data changed since " + prefManager.loadPreferences().getLastUpdated());
                // Request centre info since date-time we last had local copy of centre object
                CentreRequest centreRequest = new CentreRequest(centreId, this.getApplicationContext(),
                        prefManager.loadPreferences().getLastUpdated());
                this.getCentreDataSpiceManager().execute(centreRequest, "centre",
                        DurationInMillis.ALWAYS_EXPIRED,
                        new SplashCentreRequestListener(this));
            }
        } else {
            // Warn user if we do not have connection. Load app only if we have something saved on the DB locally.
            Logger.info("No network connectivity available to load latest information");
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context).setTitle(R.string.no_network_title);
            String message = getString(R.string.no_network_msg);
            // Offline with nothing stored there is nothing to show, so the only button closes the
            // screen.
            if (pre == null) {
                message += " " + getString(R.string.check_connection);
                dialogBuilder.setPositiveButton(R.string.close, new SplashExitClickListener(this)).setMessage(message).show();
            } else {
                // Offline with a stored centre, the load task works from local data and then opens
                // the container.
                updateTask = new SplashCentreLoadTask(this, pre, progressBar, getApplicationContext());
                updateTask.execute();
            }
        }
    }

    /**
     * Package-visible so the update tasks can call it once a centre is ready; it also hides the
     * first-load notice.
     */
    void showOpeningHours(List<OpeningHours> openingHours) {
        findViewById(R.id.first_load).setVisibility(View.GONE);
        OpeningHoursUtil util = new OpeningHoursUtil(openingHours);
        openHoursView.setText("OPEN TODAY\n" + util.getCurrentDayOpenTimes());
        openHoursView.setVisibility(View.VISIBLE);
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, hence the null check.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    protected void onDestroy() {
        // Interrupts an update task still running when the splash screen is destroyed.
        if (updateTask != null && !updateTask.isCancelled()) {
            updateTask.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * Launches the main container screen and closes the splash screen.
     */
    /*friendly*/ final void goToContainer() {
        Intent i = new Intent(this, ContainerActivity.class);
        startActivity(i);
        // Finishing removes the splash screen from the back stack, so Back from the container does
        // not return here.
        this.finish();
    }
}

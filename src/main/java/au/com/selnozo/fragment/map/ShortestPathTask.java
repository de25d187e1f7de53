/*
 * Times the fragment's path calculation and runs it as an AsyncTask. onPreExecute records the
 * start time, doInBackground delegates to calculatePath, and onPostExecute delegates to
 * showResult. The results are read from fields on the shared NavigationFragment, such as steps,
 * stepIndex and progressLayout, which initNavigation fills.
 */
package au.com.selnozo.fragment.map;

import android.os.AsyncTask;
import android.view.View;

import util.logging.Logger;

import com.colonial.cfsgam.myerbrisbane.R;

/**
 * Runs initNavigation off the main thread, then back on it renders the current step or shows the
 * unreachable dialog.
 */
class ShortestPathTask extends AsyncTask<Void, Void, Boolean> {
    final NavigationFragment fragment;
    /**
     * Set in onPreExecute and read in showResult to get the tracked duration; for example, a start
     * of 1000 and an end of 1450 gives 450 millis.
     */
    private long startTime = 0;

    ShortestPathTask(NavigationFragment navigationFragment) {
        this.fragment = navigationFragment;
    }

    /**
     * Runs on the background thread, so initNavigation must not touch views; its Boolean says
     * whether a walkable path was found.
     */
    protected Boolean calculatePath(Void... params) {
        Logger.debug("Starting shortest path calculation");
        return this.fragment.initNavigation();
    }

    /**
     * Runs on the UI thread; nothing is rendered, hidden or tracked unless fragment.isAdded() returns
     * true.
     */
    protected void showResult(Boolean result) {
        super.onPostExecute(result);
        Logger.debug("Shortest path calculation complete, handling results");
        if (this.fragment.isAdded()) {
            // booleanValue() unboxes the result, so calculatePath has to return a non-null
            // Boolean.
            if (result.booleanValue()) {
                // startDest may be null, and the log then names the start as current location.
                Logger.warn("Path is walkable from " + (this.fragment.startDest == null ? "current location" : this.fragment.startDest.getName()) + " on level " + this.fragment.startLevel + " to " + this.fragment.endDest.getName() + " on level " + this.fragment.destLevel + ". Rendering step " + this.fragment.stepIndex);
                this.fragment.renderStep(this.fragment.steps.get(this.fragment.stepIndex));
            } else {
                Logger.warn("Path is not walkable from " + (this.fragment.startDest == null ? "current location" : this.fragment.startDest.getName()) + " on level " + this.fragment.startLevel + " to " + this.fragment.endDest.getName() + " on level" + this.fragment.destLevel);
                this.fragment.showUnreachableDialog();
            }
            // The progress layout is hidden after either outcome.
            this.fragment.progressLayout.setVisibility(View.GONE);
            // One timestamp feeds both the log and the analytics event, so the two report the same
            // duration.
            long currentTimeMillis = System.currentTimeMillis();
            Logger.debug("Navigation calculation time: " + (currentTimeMillis - this.startTime) + "millis");
            this.fragment.getAnalytics().trackEvent(R.string.ga_category_navigation, R.string.ga_action_path_calculate, R.string.ga_label_duration, currentTimeMillis - this.startTime);
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return calculatePath(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.startTime = System.currentTimeMillis();
    }
}

package au.com.selnozo.fragment;

import android.content.Context;

import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.model.Centre;
import au.com.selnozo.network.ImageSpiceManager;
import au.com.selnozo.util.UpdateCentreTask;

/**
 * Refreshes every section of the fragment once the centre update finishes.
 */
class CentreUpdateTask extends UpdateCentreTask {
    final CentreFragment owner;

    public CentreUpdateTask(CentreFragment owner, final Centre centre,
                            final Context context,
                            final ImageSpiceManager imageSpiceManager,
                            final com.b.a.a.a_2 centreDataSpiceManager) {

        super(centre, context, imageSpiceManager, centreDataSpiceManager);
        this.owner = owner;
    }

    /**
     * The update is finished only after the superclass's onPostExecute has run.
     */
    protected void onCentreUpdated(final Boolean success) {

        super.onPostExecute(success);

        // Only refresh the content if the fragment is still attached
        if (owner.n()) {
            // Reads the centre held by the application, not the one passed to this task.
            owner.centre = ((CentreApplication) owner.j().getApplicationContext()).getCentre();
            owner.updateNav(owner.swipeRefresh);
            owner.updateOffers(owner.swipeRefresh);
            owner.updateNews(owner.swipeRefresh);
            owner.updateTradingHours(owner.swipeRefresh);
            owner.updateGettingHere(owner.swipeRefresh);
            // The spinner is stopped only after all sections are redrawn.
            owner.swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // All completion work goes through onCentreUpdated so the attached check always runs.
        onCentreUpdated(result);
    }
}

/*
 * Runs the shared centre update and then, if the HomeFragment is still added, rebuilds its
 * sections. onPostExecute forwards to onCentreUpdated. That method lets the superclass finish
 * first and only then reads the centre back from CentreApplication, so the tiles show whatever the
 * update stored there rather than the centre passed in.
 */
package au.com.selnozo.fragment;

import android.content.Context;

import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.model.Centre;
import au.com.selnozo.network.ImageSpiceManager;
import au.com.selnozo.util.UpdateCentreTask;

class CentreUpdateTask extends UpdateCentreTask {
    final HomeFragment owner;

    public CentreUpdateTask(HomeFragment owner, final Centre centre,
                            final Context context,
                            final ImageSpiceManager imageSpiceManager,
                            final com.octo.android.robospice.SpiceManager centreDataSpiceManager) {

        super(centre, context, imageSpiceManager, centreDataSpiceManager);
        this.owner = owner;
    }

    /**
     * The success flag only reaches the superclass; the sections are rebuilt whether it is true or
     * false.
     */
    protected void onCentreUpdated(final Boolean success) {

        super.onPostExecute(success);

        // Only refresh the content if the fragment is still attached
        if (owner.isAdded()) {
            owner.centre = ((CentreApplication) owner.getActivity().getApplicationContext()).getCentre();
            owner.addCentreInfoTiles(owner.swipeRefresh);
            owner.addOfferTiles(owner.swipeRefresh);
            owner.addNewsEventTiles(owner.swipeRefresh);
            owner.showOpeningHours(owner.swipeRefresh);
            owner.addGettingHereTiles(owner.swipeRefresh);
            // Cleared last, after every section has been redrawn from the refreshed centre.
            owner.swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onCentreUpdated(result);
    }
}

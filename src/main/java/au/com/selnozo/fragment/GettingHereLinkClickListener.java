/*
 * Sends the host's navigation drawer to the getting-here item when the link is tapped, so the
 * screen changes inside the same ContainerActivity.
 */
package au.com.selnozo.fragment;

import android.view.View;

import au.com.selnozo.activity.ContainerActivity;

import com.colonial.cfsgam.myerbrisbane.R;

import util.logging.Logger;

class GettingHereLinkClickListener implements View.OnClickListener {

    final HomeFragment owner;

    GettingHereLinkClickListener(final HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        Logger.debug("Loading getting here page");
        // Requires an attached fragment whose activity is a ContainerActivity; a null or different
        // activity makes this line or the next throw.
        final ContainerActivity cfa = (ContainerActivity) owner.getActivity();
        cfa.getNavigationDrawer().selectItem(R.id.nav_gettinghere, true);
    }
}

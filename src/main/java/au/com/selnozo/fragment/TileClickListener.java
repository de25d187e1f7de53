/*
 * Switches the host's navigation drawer to a fixed item when a tile is tapped; the item id is
 * chosen when the listener is built.
 */
package au.com.selnozo.fragment;

import android.view.View;

import au.com.selnozo.activity.ContainerActivity;

import util.logging.Logger;

class TileClickListener implements View.OnClickListener {

    /**
     * A drawer item resource id, passed to selectItem unchanged.
     */
    private int tileId;
    final HomeFragment owner;

    public TileClickListener(final HomeFragment owner, final int tileId) {
        this.owner = owner;
        this.tileId = tileId;
    }

    @Override
    public void onClick(View v) {
        Logger.debug("Selected tile for: " + tileId);
        final ContainerActivity cfa = (ContainerActivity) owner.getActivity();
        // The cast requires the fragment to be attached to a ContainerActivity.
        cfa.getNavigationDrawer().selectItem(tileId, true);
    }
}

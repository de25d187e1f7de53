/*
 * Handles taps in the centre info tile grid by passing the tapped item's id to the host's
 * navigation drawer; buildTiles gives each tile a drawer item id.
 */
package au.com.selnozo.fragment.tradinghours;

import android.view.View;
import android.widget.AdapterView;

import au.com.selnozo.activity.ContainerActivity;

import util.logging.Logger;

class TileItemClickListener implements AdapterView.OnItemClickListener {
    final CentreInfoFragment owner;

    TileItemClickListener(CentreInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View layout, int position, long id) {
        Logger.debug("Clicked on tile id "+id);
        final ContainerActivity cfa = (ContainerActivity) owner.getActivity();
        // The id is narrowed to int because selectItem takes int drawer item ids, the same kind
        // TileClickListener passes; the host must be a ContainerActivity.
        cfa.getNavigationDrawer().selectItem((int)id, true);
    }
}

package au.com.selnozo.fragment.directions;

import android.view.View;
import android.widget.AdapterView;

import au.com.selnozo.activity.ContainerActivity;

import util.logging.Logger;

/**
 * Switches the drawer to the item whose id matches the clicked tile.
 */
class TileClickListener implements AdapterView.OnItemClickListener {

    final GettingHereFragment fragment;

    TileClickListener(GettingHereFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // The host must be a ContainerActivity. The long id is narrowed to an int drawer item id.
        Logger.debug("Clicked on tile id " + id);

        ((ContainerActivity) fragment.getActivity()).getNavigationDrawer().selectItem((int) id, true);

    }
}

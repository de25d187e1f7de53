package au.com.selnozo.fragment.directions;

import android.view.View;
import android.widget.AdapterView;

import au.com.selnozo.activity.ContainerActivity;

import util.logging.Logger;

/**
 * Moves the host pager to the page given by the clicked tile's id.
 */
class TileClickListener implements AdapterView.OnItemClickListener {

    final GettingHereFragment fragment;

    TileClickListener(GettingHereFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // The host must be a ContainerActivity. The long id is narrowed to int, and the page
        // change is animated.
        Logger.debug("Clicked on tile id " + id);

        ((ContainerActivity) fragment.getActivity()).getPager().setCurrentItem((int) id, true);

    }
}

/*
 * Forwards each grid item click unchanged to the fragment's onTileClick, so subclasses handle taps
 * without implementing the listener themselves.
 */
package au.com.selnozo.fragment.tile;

import android.view.View;
import android.widget.AdapterView;

class TileItemClickListener implements AdapterView.OnItemClickListener {
    final TileGridFragment fragment;

    TileItemClickListener(TileGridFragment tileGridFragment) {
        this.fragment = tileGridFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.fragment.onTileClick(adapterView, view, position, id);
    }
}

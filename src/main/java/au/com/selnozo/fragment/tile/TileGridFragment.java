/*
 * Base class for the tile screens. onCreateView inflates the tile grid layout, asks the subclass
 * for its adapter through createAdapter, and routes item taps through TileItemClickListener to the
 * subclass's onTileClick. Subclasses call super first in their own onCreateView, so their lists
 * exist before any tap.
 */
package au.com.selnozo.fragment.tile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import au.com.selnozo.fragment.TrackedFragment;

import util.logging.Logger;

import com.colonial.cfsgam.myerbrisbane.R;

public abstract class TileGridFragment extends TrackedFragment {
    private GridView gridView;

    /**
     * Called on every onCreateView, so a subclass rebuilds its data each time the view is
     * recreated.
     */
    public abstract ListAdapter createAdapter();

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Logger.debug("Creating view");
        View view = layoutInflater.inflate(R.layout.fragment_tilegrid, viewGroup, false);
        this.gridView = (GridView) view.findViewById(R.id.tile_grid);
        this.gridView.setAdapter(createAdapter());
        this.gridView.setOnItemClickListener(new TileItemClickListener(this));
        return view;
    }

    /**
     * position indexes the list that createAdapter gave the grid.
     */
    public abstract void onTileClick(AdapterView<?> adapterView, View view, int position, long id);

    @Override
    public void onDestroyView() {
        Logger.debug("Destroying view");
        // Releases the grid reference before super.onDestroyView().
        this.gridView = null;
        super.onDestroyView();
    }
}

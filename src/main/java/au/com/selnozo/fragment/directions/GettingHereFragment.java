/*
 * Builds the getting-here screen. It has a centre map button, a button that navigates to the
 * centre's address, and a grid of parking, bus, shuttle and train tiles. Each tile is left out
 * when the matching Util hide check returns true for the centre. onCreateView fetches the centre
 * first, because buildTiles and NavigateToCentreListener read it. Each tile's id is a navigation
 * drawer item id, which TileClickListener hands to the drawer on a click. The centre, the grid and
 * the adapter are dropped in onDestroyView.
 */
package au.com.selnozo.fragment.directions;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.android.ExpandableHeightGridView;
import au.com.selnozo.android.TileAdapter;
import au.com.selnozo.fragment.TrackedFragment;
import au.com.selnozo.model.Centre;
import au.com.selnozo.model.TileObject;
import au.com.selnozo.util.Util;

import util.logging.Logger;

import com.colonial.cfsgam.myerbrisbane.R;

import java.util.ArrayList;
import java.util.List;

public class GettingHereFragment extends TrackedFragment {

    /**
     * This field is package-private because NavigateToCentreListener reads it when clicked.
     */
    Centre centre;
    private ExpandableHeightGridView tileGrid;
    private TileAdapter tileAdapter;

    public static GettingHereFragment newInstance() {
        return new GettingHereFragment();
    }

    /**
     * This must run after centre is set, because buildTiles consults it for each tile.
     */
    private void setupTiles(View v) {

        Logger.debug("Setting up getting here content tiles");

        tileGrid = (ExpandableHeightGridView) v.findViewById(R.id.tile_grid);
        tileGrid.setExpanded(true);
        // The adapter gets the application context and the tile list, which is built once for this
        // view.
        tileAdapter = new TileAdapter(getActivity().getApplicationContext(),
                buildTiles(getResources()));

        // TileClickListener selects the drawer item whose id is the clicked tile's item id.
        tileGrid.setOnItemClickListener(new TileClickListener(this));
        tileGrid.setAdapter(tileAdapter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Logger.debug("Create view");

        // Get centre from application context
        Context context = getActivity().getApplicationContext();
        CentreApplication app = (CentreApplication) context;
        // This must be assigned before setupTiles runs below, or buildTiles would see a null
        // centre.
        centre = app.getCentre();

        // Track screen view
        getAnalytics().trackScreenView(getString(R.string.ga_screen_getting_here));

        View v = inflater.inflate(R.layout.fragment_gettinghere, container, false);

        v.findViewById(R.id.store_map_btn).setOnClickListener(new CentreMapClickListener(this));
        v.findViewById(R.id.store_nav_btn).setOnClickListener(new NavigateToCentreListener(this));

        // Setup tiles
        setupTiles(v);

        return v;
    }

    /**
     * Build tiles based on data from centre
     *
     * @param res Resources
     * @return List of tile objects
     */
    public List<TileObject> buildTiles(Resources res) {

        Logger.debug("Building getting here tile object list");

        List<TileObject> data = new ArrayList<TileObject>();

        // This first object is used only by the parking tile. Each later tile creates a new
        // object, so every list entry is distinct even when parking is hidden.
        TileObject tile = new TileObject();

        // Only add carpark navigation unless hidden for this centre
        if (!Util.hideCarparks(centre)) {
            // R.id.nav_parking doubles as the drawer item id that is selected when this tile is
            // clicked.
            tile.setId(R.id.nav_parking);
            tile.setText(res.getString(R.string.nav_item_parking));
            // Each tile icon is decoded from its drawable with the same 406 and 280 arguments.
            tile.setIcon(Util.decodeSampledBitmapFromResource(res, R.drawable.app_tile_parking, 406, 280));
            data.add(tile);
        }

        // Only add bus navigation unless hidden for this centre
        if (!Util.hideBus(centre)) {
            tile = new TileObject();
            tile.setId(R.id.nav_bus);
            tile.setText(res.getString(R.string.nav_item_bus));
            tile.setIcon(Util.decodeSampledBitmapFromResource(res, R.drawable.app_tile_bus, 406, 280));
            data.add(tile);
        }

        // Only add shuttle navigation unless hidden for this centre
        if (!Util.hideShuttle(centre)) {
            tile = new TileObject();
            tile.setId(R.id.nav_shuttle);
            tile.setText(res.getString(R.string.nav_item_shuttle));
            tile.setIcon(Util.decodeSampledBitmapFromResource(res, R.drawable.app_tile_shuttle, 406, 280));
            data.add(tile);
        }

        // Only add train navigation unless hidden for this centre
        if (!Util.hideTrains(centre)) {
            tile = new TileObject();
            tile.setId(R.id.nav_train);
            tile.setText(res.getString(R.string.nav_item_train));
            tile.setIcon(Util.decodeSampledBitmapFromResource(res, R.drawable.app_tile_trains, 406, 280));
            data.add(tile);
        }

        // The order is always parking, bus, shuttle, train, minus the hidden ones. With bus hidden
        // the list is parking, shuttle, train, and with all four hidden it is empty.
        return data;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.debug("Create fragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        Logger.debug("Destroy view");

        // These references are released with the view, and onCreateView sets them again.
        centre = null;
        tileAdapter = null;
        tileGrid = null;
    }
}

/*
 * Screen that lists the user's saved favourites and can hand a deduplicated set of them to the
 * host activity for a map. The repository is created in onCreate and read again on every onResume,
 * so changes made on other screens show when the user comes back. Depending on the result, either
 * the list or an empty placeholder is shown. The map listener is taken from the context in
 * onAttach only if it implements FavouritesMapListener. Without one, the map menu action does
 * nothing but still counts as handled.
 */
package au.com.selnozo.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.android.FavouritesAdapter;
import au.com.selnozo.database.FavouritesStore;
import au.com.selnozo.model.CarPark;
import au.com.selnozo.model.Favourable;
import au.com.selnozo.model.Offer;
import au.com.selnozo.model.Store;

import com.colonial.cfsgam.myerbrisbane.R;

import util.logging.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FavouritesFragment extends TrackedFragment {

    private List<Favourable> favourites;
    private ListView listView;
    private View emptyView;

    private FavouritesStore favouritesRepository;
    private FavouritesMapListener mapListener;

    public static FavouritesFragment newInstance() {
        return new FavouritesFragment();
    }

    /**
     * Builds the map items from the favourites loaded by the last onResume. For an offer, the
     * store whose name equals the offer's retailer is added first, once per retailer name; then
     * the favourite itself is added unless its text was already seen. Example: offers with texts A
     * and B from retailer X, with X in the store list, give [store X, offer A, offer B], because X
     * is marked seen on the first offer.
     */
    private List<Object> buildMapItems(){
        List<Object> favs = new ArrayList<>();
        List<Store> stores = ((CentreApplication) getActivity().getApplicationContext()).getCentre().getStores();

        Set<String> seenNames = new HashSet<>();


        //build list of favourites removing duplicates (offers have the retailer name so discover retailers via this)
        for (Favourable fav: favourites) {
            // Car parks are left off the map entirely.
            if(!fav.getFavouriteType().equals(CarPark.class)) {
                if(fav.getFavouriteType().equals(Offer.class)) {
                    String storeName = ((Offer) fav).getRetailer();
                    if(!seenNames.contains(storeName)) {
                        seenNames.add(storeName);
                        // Linear scan; the first store whose name is exactly equal wins. If none
                        // matches, no store is added, but the retailer name stays marked as seen.
                        for (Store s: stores) {
                            if(s.getName().equals(storeName)){
                                favs.add(s);
                            break;
                            }
                        }
                    }
                }
                // One set holds both retailer names and favourite texts. A favourite whose text
                // equals a retailer name seen earlier is therefore skipped as well.
                if(!seenNames.contains(fav.getText())) {
                    seenNames.add(fav.getText());
                    favs.add(fav);
                }
            }
        }

        return favs;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        getAnalytics().trackScreenView(getString(R.string.ga_screen_favourites));

        View view = inflater.inflate(R.layout.fragment_favourites, container, false);
        emptyView = view.findViewById(R.id.no_favourites);
        listView = (ListView) view.findViewById(R.id.list_favourites);
        listView.setBackgroundColor(Color.WHITE);



        // Only the click handling is set here; the adapter is attached in onResume, once the
        // favourites have been read.
        listView.setOnItemClickListener(new FavouriteItemClickListener(this));
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity provides the map callback only if it implements the interface;
        // otherwise mapListener stays null.
        if(context instanceof FavouritesMapListener) {
            mapListener = (FavouritesMapListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        favouritesRepository = new FavouritesStore(getActivity().getApplicationContext());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Logger.debug("onCreateOptionsMenu()");
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.favourites, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean out = false;
        int id = item.getItemId();

        if (id == R.id.action_map) {
            if(mapListener != null){
                mapListener.onMapRequested(buildMapItems());
            }
            // Set even when there is no listener, so the map item is always consumed here and
            // never passed to the superclass.
            out = true;
        }


        return out==true?out:super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("onResume()");


        favourites = favouritesRepository.getFavourites();


        // A null or empty result shows the "no favourites" view and hides the list.
        if (favourites != null && !favourites.isEmpty() ) {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            List<Object> objects = new ArrayList<>();
            objects.addAll(favourites);

            // A new adapter is built on every resume over the freshly read list, replacing the
            // previous one.
            FavouritesAdapter adapter = new FavouritesAdapter(getActivity().getApplicationContext(), 0, objects);

            listView.setAdapter(adapter);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy(){
        favourites = null;
        listView = null;

        super.onDestroy();
    }

}

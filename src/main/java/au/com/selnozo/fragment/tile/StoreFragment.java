/*
 * Lists the centre's stores as image tiles, optionally narrowed to one category and optionally
 * ordered by distance from the user. newInstance puts the category and sort type into the
 * arguments, and onCreate reads them back. createAdapter filters first, then sorts, and keeps the
 * result in stores. Tap handling and the map menu action both read that list, and onDestroyView
 * clears it.
 */
package au.com.selnozo.fragment.tile;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import au.com.selnozo.activity.BaseActivity;
import au.com.selnozo.activity.CategorySearchActivity;
import au.com.selnozo.activity.CentreMapActivity;
import au.com.selnozo.activity.StoreActivity;
import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.android.TileAdapter;
import au.com.selnozo.model.Centre;
import au.com.selnozo.model.Store;
import au.com.selnozo.util.CategoryType;
import au.com.selnozo.util.DistanceComparator;
import au.com.selnozo.util.Util;

import util.logging.Logger;

import com.colonial.cfsgam.myerbrisbane.R;
import com.octo.android.robospice.spicelist.simple.BitmapSpiceManager;
import com.google.android.m4b.maps.model.LatLng;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class StoreFragment extends TileGridFragment {
    /**
     * Null means there is no category filter and no options menu; the value is set only in
     * onCreate from the arguments.
     */
    private CategoryType categoryType;
    private List<Store> stores;
    /**
     * Only NEAREST triggers a sort; null or ALPHABETIC keeps the order the stores already have.
     */
    private StoreSortType sortType;

    public static StoreFragment newInstance(CategoryType categoryType, StoreSortType storeSortType) {
        StoreFragment storeFragment = new StoreFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category_type", categoryType);
        bundle.putSerializable("sort_type", storeSortType);
        storeFragment.setArguments(bundle);
        return storeFragment;
    }

    private List<Store> sortByDistance(Centre centre, List<Store> list) {
        LatLng latLng;
        // Location.distanceBetween writes the distance in metres to index 0 and the bearings to 1
        // and 2, so three slots hold every result; the array is reused for each store.
        float[] results = new float[3];
        // This cast requires getActivity() to return a CategorySearchActivity whenever NEAREST is
        // requested.
        Location location = ((CategorySearchActivity) getActivity()).getUserLocation();
        // A location from the activity takes priority, and only when it is null does the code fall
        // back to Util.getCurrentLocation with the location service and the centre.
        if (location != null) {
            Logger.debug("Using current location from Indoor Atlas");
            latLng = new LatLng(location.getLatitude(), location.getLongitude());
        } else {
            Logger.debug("Using current location from GPS");
            latLng = Util.getCurrentLocation((LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE), centre);
        }
        Iterator<Store> it = list.iterator();
        // Each pass stores one store's distance on the Store itself. Once the iterator is
        // exhausted, the same list is sorted in place by DistanceComparator and returned.
        while (true) {
            List<Store> storeList = list;
            if (!it.hasNext()) {
                Collections.sort(storeList, new DistanceComparator());
                return storeList;
            }
            Store next = it.next();
            Location.distanceBetween(latLng.latitude, latLng.longitude, next.getLatLng().latitude, next.getLatLng().longitude, results);
            next.setDistanceFromCurrentLocation(results[0]);
            Logger.debug("Distance from " + next.getName() + ": " + next.getDistanceFromCurrentLocation() + "m");
            list = storeList;
        }
    }

    /**
     * Keeps, in input order, each store that has a category name equal to categoryType's name,
     * ignoring case; for example, categories [Food, Cafe] match a category named "food".
     * categoryType must be non-null, which createAdapter checks.
     */
    private List<Store> filterByCategory(List<Store> list) {
        List<Store> arrayList = new ArrayList<>();
        Logger.debug("Rendering stores belonging to category " + this.categoryType.getName());
        for (Store next : list) {
            Iterator<String> it = next.getCategories().iterator();
            while (true) {
                if (it.hasNext()) {
                    if (it.next().equalsIgnoreCase(this.categoryType.getName())) {
                        Logger.debug("Adding " + next.getName());
                        arrayList.add(next);
                        // Once is enough, however many of its categories match.
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        return arrayList;
    }

    @Override
    public ListAdapter createAdapter() {
        Centre centre = ((CentreApplication) getActivity().getApplicationContext()).getCentre();
        this.stores = centre.getStores();
        // Filtering comes before sorting, so distances are measured only for stores that will be
        // shown.
        if (this.categoryType != null) {
            this.stores = filterByCategory(this.stores);
        }
        // The null check keeps equals from being called on null when no sort type was passed.
        if (this.sortType != null && this.sortType.equals(StoreSortType.NEAREST)) {
            this.stores = sortByDistance(centre, this.stores);
        }
        return new TileAdapter<>(getActivity().getApplicationContext(), (BitmapSpiceManager) ((BaseActivity) getActivity()).getImageSpiceManager(), (List) this.stores);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        Logger.debug("Viewing a store view of tiles");
        // Any sort type other than NEAREST, including none, is tracked as the name-ordered screen.
        if (this.sortType == null || !this.sortType.equals(StoreSortType.NEAREST)) {
            getAnalytics().trackScreenView(getString(R.string.ga_screen_category_store_name));
        } else {
            getAnalytics().trackScreenView(getString(R.string.ga_screen_category_store_nearest));
        }
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Logger.debug("Creating fragment");
        // Arguments are absent when the fragment is created without newInstance, which leaves both
        // fields null: all stores, unsorted.
        if (getArguments() != null) {
            this.categoryType = (CategoryType) getArguments().getSerializable("category_type");
            if (this.categoryType != null) {
                Logger.debug("Category exists so allowing options in the action bar (for map view)");
                // Called only when a category is present, which matches onOptionsItemSelected
                // handling action_map only in that case.
                setHasOptionsMenu(true);
            }
            this.sortType = (StoreSortType) getArguments().getSerializable("sort_type");
        }
    }

    @Override
    public void onTileClick(AdapterView<?> adapterView, View view, int position, long id) {
        Store store = this.stores.get(position);
        Logger.debug("Clicked " + store.getName());
        getAnalytics().trackEvent(R.string.ga_category_view, R.string.ga_action_open, store.getName());
        Intent intent = new Intent(getActivity().getApplicationContext(), StoreActivity.class);
        intent.putExtra("STORE", store);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Starts as true, so the map action reports the item as consumed; other items take the
        // superclass's answer.
        boolean handled = true;
        if (this.categoryType != null) {
            switch (menuItem.getItemId()) {
                case R.id.action_map:
                    Logger.debug("Viewing current stores on the map");
                    Intent intent = new Intent(getActivity(), CentreMapActivity.class);
                    // categoryType is non-null here, so stores is the ArrayList built by
                    // filterByCategory, possibly re-sorted in place, and the Serializable cast
                    // holds.
                    intent.putExtra("search_results", (Serializable) this.stores);
                    startActivity(intent);
                    break;
                default:
                    handled = super.onOptionsItemSelected(menuItem);
                    break;
            }
        } else {
            handled = super.onOptionsItemSelected(menuItem);
        }
        return handled;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super.onDestroyView() so the store list is not held past this call.
        this.stores = null;
        super.onDestroyView();
    }
}

package au.com.selnozo.fragment;

import android.widget.CursorAdapter;
import util.logging.Logger;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import au.com.selnozo.android.StoreListAdapter;
import au.com.selnozo.android.StoreProvider;
import au.com.selnozo.database.StoreDao;

import com.colonial.cfsgam.myerbrisbane.R;

/**
 * This fragment is responsible for retrieving the store data and presenting it to adapters that
 * will update the screen with the relevant information.
 * <p/>
 * The store overview list can be filtered based on the search input.
 * <p/>
 * Clicking on a store in the list notifies the holding activity.
 */
public class StoreSearchFragment extends TrackedFragment implements android.support.v4.app.LoaderManager.LoaderCallbacks<Cursor> {

	StoreDao storeRepository;

	StoreListAdapter adapter;

	private String filterText;

	private ListView storeList;

	private String screenName;

	/**
	 * The screen name is stored in the arguments under "screen" so that onCreate can read it back
	 * when the fragment is recreated.
	 */
	public static StoreSearchFragment newInstance(String screenName) {
		Logger.debug("Creating a new instance");
		StoreSearchFragment f = new StoreSearchFragment();

		Bundle args = new Bundle();
		args.putString("screen", screenName);
		f.setArguments(args);

		return f;
	}

	@Override
	public android.support.v4.content.Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
		Logger.debug("Creating loader");
		// Loads every store from STORE_CONTENT_URI. Narrowing happens later through the adapter's
		// filter query provider.
		return new android.support.v4.content.CursorLoader(getActivity(), StoreProvider.STORE_CONTENT_URI, null, null, null, null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger.debug("Creating view");
		if (screenName != null) {
			getAnalytics().trackScreenView(screenName);
		} else {
			getAnalytics().trackScreenView(getString(R.string.ga_screen_store_by_name));
		}

		View rootView = inflater.inflate(R.layout.fragment_store_search, container, false);

		getLoaderManager().initLoader(0, null, this);
		storeRepository = new StoreDao(getActivity().getApplicationContext());

		storeList = (ListView) rootView.findViewById(R.id.search_result_list);

		// The saved filter is only remembered here; it is applied once the loader delivers a
		// cursor.
		if (savedInstanceState != null) {
			if (savedInstanceState.getString("filter_text") != null) {
				filterText = savedInstanceState.getString("filter_text");
			}
		}

		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.debug("Creating fragment");
		if (getArguments() != null) {
			screenName = getArguments().getString("screen");
		}
	}

	/**
	 * Detaches the cursor so the adapter stops reading from it after the loader resets.
	 */
	@Override
	public void onLoaderReset(android.support.v4.content.Loader<Cursor> loader) {
		Logger.debug("Reset the loader");
		if (adapter != null) {
			adapter.changeCursor(null);
		}
	}

	/**
	 * A new adapter is built on every load, and the saved filter is then applied again.
	 */
	@Override
	public void onLoadFinished(android.support.v4.content.Loader<Cursor> loader, Cursor cursor) {
		Logger.debug("Store data retrieved from loader: " + (cursor != null ? cursor.getCount() : 0) + " records");

		storeList.setFastScrollEnabled(true);
		storeList.setScrollingCacheEnabled(true);

		adapter = new StoreListAdapter(getActivity().getApplicationContext(), cursor, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
		adapter.setFilterQueryProvider(new StoreFilterQueryProvider(this));

		storeList.setAdapter(adapter);
		storeList.setFastScrollEnabled(true);
		storeList.setScrollingCacheEnabled(true);
		storeList.setOnItemClickListener(new StoreItemClickListener(this));
		// The empty filter runs first, then any saved text is applied after it, so the last search
		// survives recreation.
		adapter.getFilter().filter("");
		if (filterText != null) {
			filterStores(filterText);
		}
	}

	/**
	 * Filters the list of stores based on the supplied filter argument.
	 * 
	 * @param filter
	 *            filter text to apply against adapter.
	 */
	public void filterStores(String filter) {
		Logger.debug("Filter list on " + filter);
		adapter.getFilter().filter(filter);
		filterText = filter;
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		Logger.debug("Saving filter state " + filterText);
		savedInstanceState.putString("filter_text", filterText);
	}

	/**
	 * Clears the view-bound references while keeping filterText for the next view.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Logger.debug("Destroying view");
		storeRepository = null;
		storeList = null;
		adapter = null;
	}

}

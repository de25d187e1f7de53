/*
 * Turns a tap on a store list row into a Store and hands it to the host activity. The row's cursor
 * supplies the "store_id" column, the repository loads the full store by that ID, and the activity
 * must implement StoreSelectedListener.
 */
package au.com.selnozo.fragment;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import au.com.selnozo.model.Store;

class StoreItemClickListener implements AdapterView.OnItemClickListener {

	final StoreSearchFragment fragment;

	StoreItemClickListener(StoreSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Cursor storeData = (Cursor) fragment.adapter.getItem(position);
		// getColumnIndexOrThrow throws when the cursor has no "store_id" column, rather than
		// returning -1.
		String storeID = storeData.getString(storeData.getColumnIndexOrThrow("store_id"));
		/* Get a Store object using its unique ID. */
		Store store = fragment.storeRepository.getStore(storeID);
		((StoreSelectedListener) fragment.getActivity()).onStoreSelected(store);
	}
}

package au.com.selnozo.fragment;

import au.com.selnozo.model.Store;

/**
 * Interface implemented by any Activities that hold this fragment. Activities are notified of store selection events.
 */
public interface StoreSelectedListener {

	/**
	 * Receives the Store looked up by ID from the clicked list row.
	 */
	void onStoreSelected(Store store);

}

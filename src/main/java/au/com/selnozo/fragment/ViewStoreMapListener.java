package au.com.selnozo.fragment;

import au.com.selnozo.model.Store;

/**
 * Interface implemented by any Activities that hold this fragment. Activities are notified of view and other events and can react
 * to them accordingly.
 */
public interface ViewStoreMapListener {

	/**
	 * Called by the store's map button with the fragment's current store.
	 */
	void onViewStoreMap(Store store);

}

package au.com.selnozo.fragment;

import au.com.selnozo.model.Store;

/**
 * Interface implemented by any Activities that hold this fragment. Activities are notified of view and other events and can react
 * to them accordingly.
 */
public interface StoreDetailListener {

	/**
	 * Called with the Store that the detail event concerns.
	 */
	void onStoreDetail(Store store);

}

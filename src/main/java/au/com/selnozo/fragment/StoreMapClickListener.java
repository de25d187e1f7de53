/*
 * Asks the host activity, through the map listener StoreFragment sets in onAttach, to show a store
 * on the map, after logging the store name with a "-map" suffix.
 */
package au.com.selnozo.fragment;

import android.view.View;

import au.com.selnozo.model.Store;

import com.colonial.cfsgam.myerbrisbane.R;

class StoreMapClickListener implements View.OnClickListener {
	final StoreFragment fragment;

	private Store store;

	public StoreMapClickListener(StoreFragment fragment, Store store) {
		this.fragment = fragment;
		this.store = store;
	}

	@Override
	public void onClick(View v) {
		fragment.getAnalytics().trackEvent(R.string.ga_category_view, R.string.ga_action_open, store.getName() + "-map");
		// mapListener is null after onDetach, so this call needs the fragment to still be
		// attached.
		fragment.mapListener.onViewStoreMap(fragment.store);
	}
}

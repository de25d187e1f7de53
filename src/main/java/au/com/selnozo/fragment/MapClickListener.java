/*
 * Handles the store map button of an OfferFragment. It logs an analytics event with the store name
 * plus "-map" and passes the fragment's store to the activity's StoreDetailListener.
 */
package au.com.selnozo.fragment;

import android.view.View;

import au.com.selnozo.model.Store;

import com.colonial.cfsgam.myerbrisbane.R;

class MapClickListener implements View.OnClickListener {

    final OfferFragment offerFragment;
    private Store store;

    public MapClickListener(OfferFragment offerFragment, Store store) {
        this.offerFragment = offerFragment;
        this.store = store;
    }

    @Override
    public void onClick(View v) {
        offerFragment.getAnalytics().trackEvent(R.string.ga_category_view, R.string.ga_action_open, store.getName() + "-map");
        offerFragment.mapListener.onStoreDetail(offerFragment.store);
    }
}

/*
 * Opens the full store page from the store card of an OfferFragment. It logs the click, records an
 * analytics event with the store name and starts StoreActivity.
 */
package au.com.selnozo.fragment;

import util.logging.Logger;

import android.content.Intent;
import android.view.View;

import au.com.selnozo.activity.StoreActivity;

import com.colonial.cfsgam.myerbrisbane.R;

class StoreClickListener implements View.OnClickListener {

    final OfferFragment offerFragment;

    StoreClickListener(OfferFragment offerFragment) {
        this.offerFragment = offerFragment;
    }

    @Override
    public void onClick(View v) {
        Logger.debug("Clicked " + offerFragment.store.getName());
        offerFragment.getAnalytics().trackEvent(R.string.ga_category_view, R.string.ga_action_open, offerFragment.store.getName());
        Intent intent = new Intent(offerFragment.getActivity().getApplicationContext(), StoreActivity.class);
        // The store is passed under the upper-case key "STORE"; a reader must use the same
        // spelling.
        intent.putExtra("STORE", offerFragment.store);
        offerFragment.startActivity(intent);
    }
}

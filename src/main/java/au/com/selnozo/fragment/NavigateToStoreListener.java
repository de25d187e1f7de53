/*
 * Starts NavigationActivity for the store of an OfferFragment after logging an analytics event
 * with the store name plus "-directions".
 */
package au.com.selnozo.fragment;

import android.content.Intent;
import android.view.View;

import au.com.selnozo.activity.NavigationActivity;

import com.colonial.cfsgam.myerbrisbane.R;

class NavigateToStoreListener implements View.OnClickListener {

    final OfferFragment offerFragment;

    NavigateToStoreListener(OfferFragment offerFragment) {
        this.offerFragment = offerFragment;
    }

    @Override
    public void onClick(View v) {
        offerFragment.getAnalytics().trackEvent(R.string.ga_category_view, R.string.ga_action_open, offerFragment.store.getName() + "-directions");
        Intent intent = new Intent(offerFragment.getActivity().getApplicationContext(), NavigationActivity.class);
        // The store travels as the "destination_extra" extra, so whatever reads it must use this
        // key.
        intent.putExtra("destination_extra", offerFragment.store);
        offerFragment.startActivity(intent);
    }
}

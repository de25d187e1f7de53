/*
 * Opens the offer screen for the offer whose tile was tapped, after logging and sending an
 * analytics event with its headline. The offer is read from the view's tag, so every offer tile
 * can share one listener.
 */
package au.com.selnozo.fragment;

import android.content.Intent;
import android.view.View;

import au.com.selnozo.activity.OfferActivity;
import au.com.selnozo.model.Offer;

import com.colonial.cfsgam.myerbrisbane.R;

import util.logging.Logger;

class OfferTileClickListener implements View.OnClickListener {

    final HomeFragment owner;

    OfferTileClickListener(final HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        // The tapped view's tag must be an Offer; any other type makes the cast throw, and a null
        // tag fails at getHeadline.
        Offer offer = (Offer) v.getTag();
        Logger.debug("Clicked " + offer.getHeadline());
        owner.getAnalytics().trackEvent(R.string.ga_category_view, R.string.ga_action_open, offer.getHeadline());
        Intent i = new Intent(owner.getActivity().getApplicationContext(), OfferActivity.class);
        // OfferLinkClickListener starts this same activity without an "offer" extra.
        i.putExtra("offer", offer);
        owner.startActivity(i);
    }
}

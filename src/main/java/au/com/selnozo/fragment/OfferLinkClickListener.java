/*
 * Opens the offers screen with no offer attached when the link is tapped, using the same
 * slide-in-from-right transition as the news link.
 */
package au.com.selnozo.fragment;

import android.content.Intent;
import android.view.View;

import au.com.selnozo.activity.OfferActivity;

import com.colonial.cfsgam.myerbrisbane.R;

import util.logging.Logger;

class OfferLinkClickListener implements View.OnClickListener {
    final HomeFragment owner;

    OfferLinkClickListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        Logger.debug("Offers link clicked");

        Intent i = new Intent(owner.getActivity(), OfferActivity.class);
        owner.startActivity(i);
        // Must follow startActivity directly for these animations to apply to this transition; the
        // fragment must still be attached.
        owner.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}

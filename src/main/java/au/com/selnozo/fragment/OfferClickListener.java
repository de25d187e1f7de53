/*
 * Opens the offer detail screen for whichever offer tile was tapped. The listener holds no offer
 * of its own; it reads it from the clicked view's tag, so one listener class serves every tile.
 */
package au.com.selnozo.fragment;

import util.logging.Logger;

import android.content.Intent;
import android.view.View;

import au.com.selnozo.activity.OfferActivity;
import au.com.selnozo.model.Offer;

import com.colonial.cfsgam.myerbrisbane.R;

class OfferClickListener implements View.OnClickListener {
	final StoreFragment fragment;

	OfferClickListener(StoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The tag must hold an Offer, as StoreFragment sets on each card; any other tag fails this
		// cast, and a null tag fails at getHeadline.
		Offer offer = (Offer) v.getTag();
		Logger.debug("Clicked " + offer.getHeadline());
		fragment.getAnalytics().trackEvent(R.string.ga_category_view, R.string.ga_action_open, offer.getHeadline());

		Intent intent = new Intent(fragment.getActivity().getApplicationContext(), OfferActivity.class);
		intent.putExtra("offer", offer);
		fragment.startActivity(intent);
	}
}

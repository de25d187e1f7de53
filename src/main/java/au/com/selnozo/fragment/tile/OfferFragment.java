/*
 * Shows the centre's offers as image tiles ordered by StartDateComparator. A tap opens
 * OfferActivity for the tapped offer, which is passed under "offer". createAdapter stores the
 * sorted list in offers, and onTileClick indexes it by grid position.
 */
package au.com.selnozo.fragment.tile;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import au.com.selnozo.activity.BaseActivity;
import au.com.selnozo.activity.OfferActivity;
import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.android.TileAdapter;
import au.com.selnozo.model.Offer;
import au.com.selnozo.util.StartDateComparator;

import util.logging.Logger;

import com.colonial.cfsgam.myerbrisbane.R;
import com.octo.android.robospice.spicelist.simple.BitmapSpiceManager;

import java.util.Collections;
import java.util.List;

public class OfferFragment extends TileGridFragment {
    private List<Offer> offers;

    public static OfferFragment newInstance() {
        return new OfferFragment();
    }

    @Override
    public ListAdapter createAdapter() {
        this.offers = ((CentreApplication) getActivity().getApplicationContext()).getCentre().getOffers();
        // The sort runs directly on the list getOffers returns; no copy is made here.
        Collections.sort(this.offers, new StartDateComparator());
        // The image spice manager comes from the hosting activity, so that activity must be a
        // BaseActivity.
        return new TileAdapter<>(getActivity().getApplicationContext(), (BitmapSpiceManager) ((BaseActivity) getActivity()).getImageSpiceManager(), (List) this.offers);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        Logger.debug("Rendering offers");
        getAnalytics().trackScreenView(getString(R.string.ga_screen_offers));
        return view;
    }

    @Override
    public void onTileClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position comes from the grid backed by this.offers, so it picks the tapped offer in
        // sorted order.
        Offer offer = this.offers.get(position);
        Logger.debug("Clicked " + offer.getHeadline());
        getAnalytics().trackEvent(R.string.ga_category_view, R.string.ga_action_open, offer.getHeadline());
        Intent intent = new Intent(getActivity().getApplicationContext(), OfferActivity.class);
        intent.putExtra("offer", offer);
        startActivity(intent);
    }
}

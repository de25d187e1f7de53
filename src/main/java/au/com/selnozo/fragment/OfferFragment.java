/*
 * Shows one offer with its retailer's store card and lets the user favourite or share it. onAttach
 * binds the activity as a StoreDetailListener, and onCreate reads the offer from its "offer"
 * argument and picks the centre store whose name equals the offer's retailer. onCreateView fills
 * the layout and starts the logo image requests, and onActivityCreated creates the Util that
 * sharing needs. The click listeners in this package read package-private fields here, such as
 * store, logoView, shareIntent and shareAdapter, directly. The offer is saved under "offer" and
 * read back from saved state when the arguments yield none.
 */
package au.com.selnozo.fragment;

import org.apache.commons.lang3.StringUtils;

import util.logging.Logger;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import au.com.selnozo.activity.BaseActivity;
import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.android.ContactsLayout;
import au.com.selnozo.model.AppShareAdapter;
import au.com.selnozo.model.Centre;
import au.com.selnozo.model.Offer;
import au.com.selnozo.model.Store;
import au.com.selnozo.network.ImageRequest;
import au.com.selnozo.util.ImageType;
import au.com.selnozo.util.Util;

import com.colonial.cfsgam.myerbrisbane.R;
import com.octo.android.robospice.persistence.DurationInMillis;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class OfferFragment extends TrackedFragment {

    /**
     * Set in onCreate; onCreateView and onActivityCreated fall back to saved state if it is still
     * null.
     */
    Offer offer;
    /**
     * The centre store matched to offer.getRetailer() in onCreate. It stays null when no store
     * name matches, which hides the store buttons and card.
     */
    Store store;
    StoreDetailListener mapListener;
    Centre centre;
    ImageView logoView;
    ImageView tileIconView;
    /**
     * Filled in onActivityCreated with the one URI parsed from offer.getImage().
     */
    private ArrayList<Uri> imageUris;
    private Util util;
    /**
     * Set from util in onOptionsItemSelected right before showShareDialog, and attached as the
     * stream by ShareTargetClickListener.
     */
    Uri shareImageUri;
    private String imageDirectory = "imgs/offer";
    /**
     * Rebuilt on each showShareDialog call, then completed by ShareTargetClickListener for the
     * chosen app.
     */
    Intent shareIntent;
    AppShareAdapter shareAdapter = null;
    private MenuItem favouriteItem;

    /**
     * Gives a leading space, then start and end joined by " - ", each as two-digit day, short
     * English month and four-digit year.
     */
    private String formatDates() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        return " " + sdf.format(offer.getStartTime().getTime()) + " - " + sdf.format(offer.getEndTime().getTime());
    }

    /**
     * Builds a fresh text/plain send intent with the headline as subject and title. It lists every
     * activity that can take it, sorted by display name, and shows them in a centred, untitled,
     * transparent dialog.
     */
    public void showShareDialog() {

        shareIntent = new Intent(Intent.ACTION_SEND);

        // initialize dialog
        final Dialog dialog = new Dialog(getContext());
        // The title feature is requested before setContentView, as Android requires window
        // features to be set before content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // modify window params
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // set gravity
        params.gravity = Gravity.CENTER;
        // apply attributes to dialog window
        dialog.getWindow().setAttributes(params);
        // make background transparent
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // you can modify outside touch behaviour with this
        dialog.setCanceledOnTouchOutside(true);
        // set content view
        dialog.setContentView(R.layout.share_dialog);
        dialog.setCancelable(true);

        ListView lv = (ListView)dialog.findViewById(R.id.listView1);
        PackageManager pkManager = getContext().getPackageManager();

        shareIntent.putExtra(Intent.EXTRA_SUBJECT, offer.getHeadline());
        shareIntent.putExtra(Intent.EXTRA_TITLE, offer.getHeadline());

        shareIntent.setType("text/plain");

        // gets the list of activities that can handle the share intent.
        List<ResolveInfo> rList = pkManager.queryIntentActivities(shareIntent, 0);
        // Sorting here fixes the order that list positions in ShareTargetClickListener refer to.
        Collections.sort(rList, new ResolveInfo.DisplayNameComparator(pkManager));

        shareAdapter = new AppShareAdapter(getContext(), pkManager, rList);
        lv.setAdapter(shareAdapter);

        // launch the chosen app when a list item is clicked
        lv.setOnItemClickListener(new ShareTargetClickListener(this, dialog));

        dialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getAnalytics().trackScreenView(getString(R.string.ga_screen_offer));

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_offer, container, false);

        // Covers recreation where onCreate left offer null, for example when the fragment had no
        // arguments.
        if (offer == null && null != savedInstanceState) {
            offer = (Offer) savedInstanceState.getSerializable("offer");
        }

        // Without an offer, the inflated layout is returned unfilled.
        if (null != offer) {
            logoView = (ImageView) view.findViewById(R.id.offer_logo);
            tileIconView = (ImageView) view.findViewById(R.id.tile_icon);

            LogoImageListener logoImageListener = new LogoImageListener(this, offer.getImages().getLogo(),
                    ImageType.OFFER, getActivity().getApplicationContext());

            // The logo URL is both the request input and its cache key; ALWAYS_EXPIRED makes the
            // spice manager treat any cached copy as stale.
            ImageRequest logoRequest = new ImageRequest(offer.getImages().getLogo(),
                    ((CentreApplication) getActivity().getApplicationContext()).getDataStore(),
                    getActivity().getApplicationContext(), ImageType.OFFER);
            ((BaseActivity)getActivity()).getImageSpiceManager().execute(logoRequest, offer.getImages().getLogo(), DurationInMillis.ALWAYS_EXPIRED, logoImageListener);

            Util.setTextViewValue(view,R.id.offer_headline, offer.getHeadline());
            // The description is shown in a web view rather than a text view.
            Util.setWebViewValue(view, R.id.offer_description, offer.getDescription());

            Util.setTextViewValue(view,R.id.header_text, formatDates());

            // An offer whose retailer is no store of the centre shows no store buttons or card.
            if (store == null) {
                ((View) view.findViewById(R.id.store_map_btn).getParent()).setVisibility(View.GONE);
                view.findViewById(R.id.card_body).setVisibility(View.GONE);
            } else {
                // The retailer logo goes through a second request, keyed by the store's logo URL
                // and handled by ContentImageListener.
                ContentImageListener contentImageListener = new ContentImageListener(this, store.getImages().getLogo(),
                        ImageType.RETAILER, getActivity().getApplicationContext());

                ImageRequest tileLogoRequest = new ImageRequest(store.getImages().getLogo(),
                        ((CentreApplication) getActivity().getApplicationContext()).getDataStore(),
                        getActivity().getApplicationContext(), ImageType.RETAILER);
                ((BaseActivity)getActivity()).getImageSpiceManager().execute(tileLogoRequest, store.getImages().getLogo(), DurationInMillis.ALWAYS_EXPIRED, contentImageListener);

                View loadMapBtn = view.findViewById(R.id.store_map_btn);
                loadMapBtn.setOnClickListener(new MapClickListener(this, store));

                View getDirectionsBtn = view.findViewById(R.id.store_nav_btn);
                getDirectionsBtn.setOnClickListener(new NavigateToStoreListener(this));

                View loadCarParkBtn = view.findViewById(R.id.store_carpark_btn);
                loadCarParkBtn.setOnClickListener(new CarParkClickListener(this));
                // As on the store's page, no car park button without a nearest car park.
                loadCarParkBtn.setVisibility(StringUtils.isEmpty(store.getLocation().getNearestCarPark()) ? View.GONE : View.VISIBLE);

                Util.setTextViewValue(view,R.id.tile_text,store.getName());

                View cardLayout = view.findViewById(R.id.card_body);
                // Tapping the card opens StoreActivity through StoreClickListener.
                cardLayout.setOnClickListener(new StoreClickListener(this));
            }

            // Contact info
            ContactsLayout contactsLayout = (ContactsLayout)view.findViewById(R.id.contact_info);
            contactsLayout.setContact(offer.getContact());
        }

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception.
        try {
            // Binds the host activity for MapClickListener; onDetach sets it back to null.
            mapListener = (StoreDetailListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement ViewStoreMapListener.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The centre comes from the application object and is needed below to match the offer's
        // store.
        centre = ((CentreApplication) getActivity().getApplicationContext()).getCentre();

        // Required for onCreateOptionsMenu to be called
        setHasOptionsMenu(true);

        if (getArguments() != null) {
            offer = (Offer) getArguments().getSerializable("offer");

            if (offer == null && null != savedInstanceState) {
                offer = (Offer) savedInstanceState.getSerializable("offer");
            }

            // The first store whose name equals the retailer exactly, case included, wins; the
            // return ends onCreate there.
            for (Store store : centre.getStores()) {

                if (store.getName().equals(offer.getRetailer())) {
                    this.store = store;
                    return;
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Logger.debug("onCreateOptionsMenu()");
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.offer, menu);
        Logger.debug("Setting favourite menu item");
        // Kept so onOptionsItemSelected and onActivityCreated can update the same item's icon.
        favouriteItem = menu.findItem(R.id.action_favourite);

        if (null != offer) {
            updateFavouriteIcon(offer.isFavourited(), favouriteItem);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean handled = true;

        if (item.getItemId() == R.id.action_favourite) {
            // Flips the current state, so an unfavourited offer becomes favourited. The new value
            // is then copied to every centre offer with the same content id so other screens see
            // it.
            boolean favourited = (!offer.isFavourited());
            toggleFavourite(offer, favourited, favouriteItem);

            // update favourite setting in centre
            Centre centre = ((CentreApplication) getActivity().getApplicationContext()).getCentre();
            for (Offer centreOffer : centre.getOffers()) {
                if (centreOffer.getContent().getId().equals(offer.getContent().getId())) {
                    // update all matching offers
                    centreOffer.setFavourited(favourited);
                }
            }
        }
        else if (item.getItemId() == R.id.share_offer) {
            // util comes from onActivityCreated. The image URI is stored before the dialog opens
            // so ShareTargetClickListener can attach it.
            shareImageUri = util.getImgUri(getActivity().getApplicationContext(), imageDirectory, offer.getImages().getLogo());
            showShareDialog();
        }
        else {
            // Unknown items go to the superclass, whose result is returned.
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference once the fragment is detached.
        mapListener = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initialize Util
        util = new Util();

        if (offer == null && null != savedInstanceState) {
            offer = (Offer) savedInstanceState.getSerializable("offer");
        }

        // A new list is made each time the activity is created, holding the one parsed URI.
        imageUris = new ArrayList<Uri>();
        imageUris.add(Uri.parse(offer.getImage()));

        updateFavouriteIcon(offer.isFavourited(), favouriteItem);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same "offer" key that the arguments and restores use.
        outState.putSerializable("offer", offer);
    }
}

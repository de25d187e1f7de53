/*
 * Home screen built from the centre data held by the application. It shows today's opening hours,
 * category tiles, centre information and getting-here tiles, and up to ten offer cards and ten
 * news or event cards. All sections are built in onCreateView from the current centre and the used
 * categories. Pull-to-refresh is handed to HomeRefreshListener, and each header and card gets a
 * listener that refers back to this fragment. On each resume with no connection, a no-internet
 * snackbar appears at most once per calendar day; the last shown time is kept in the default
 * shared preferences.
 */
package au.com.selnozo.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.selnozo.activity.ContainerActivity;
import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.android.CustomSwipeToRefreshLayout;
import au.com.selnozo.model.Centre;
import au.com.selnozo.model.NewsEvent;
import au.com.selnozo.model.Offer;
import au.com.selnozo.network.ImageRequest;
import au.com.selnozo.util.CategoryType;
import au.com.selnozo.util.ImageType;
import au.com.selnozo.util.OpeningHoursUtil;
import au.com.selnozo.util.StartDateComparator;
import au.com.selnozo.util.Util;

import com.colonial.cfsgam.myerbrisbane.R;
import com.octo.android.robospice.persistence.DurationInMillis;

import util.logging.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class HomeFragment extends TrackedFragment {

    private List<CategoryType> categories;
    /**
     * Its refresh indicator is turned off in onDestroyView, so a refresh still running when the
     * user leaves stops spinning.
     */
    SwipeRefreshLayout swipeRefresh;
    /**
     * Package-visible so the refresh listener can read the centre id. It is null from
     * onDestroyView until the next onCreateView.
     */
    Centre centre;

    private LinearLayout categoryTiles;
    private LinearLayout gettingHereTiles;
    private LinearLayout centreInfoTiles;
    private LinearLayout newsEventTiles;
    private LinearLayout offerTiles;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * The message is due when the stored time is the default 0 or falls before midnight at the
     * start of today, in local time. Example: shown yesterday at 23:00 and checked today at 08:00,
     * it is earlier than today's 00:00, so it is due; shown today at 07:00, it is not.
     */
    private boolean isNoInternetMessageDue(){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        long lastShownInMillis = sharedPreferences.getLong("date_no_internet_msg_shown", 0L);

        boolean dueDate = true;
        //if it was never shown, it is due
        if(lastShownInMillis != 0L) {
            Date lastSent = new Date();
            lastSent.setTime(lastShownInMillis);


            //it is due again if it was last shown before the start of today
            Calendar calendar = Calendar.getInstance();
            Calendar sentCal = Calendar.getInstance();
            // clear() resets the time fields, so after setting only the year, month and day,
            // getTime() gives today's 00:00:00.000.
            sentCal.clear();
            sentCal.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

            dueDate = lastSent.before(sentCal.getTime());
        }

        return dueDate;
    }

    private void saveNoInternetMessageShown(){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Stores the current time in milliseconds under the key read by isNoInternetMessageDue;
        // apply() writes it in the background.
        editor.putLong("date_no_internet_msg_shown", new Date().getTime());
        editor.apply();
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network counts as disconnected, as does a network that exists but is not
        // connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    private void showNoInternetSnackbar(View view){
        if(!isNetworkConnected()) {
            // The shown time is saved right after show(), so later resumes on the same day skip
            // the message, even if it was dismissed at once.
            if(isNoInternetMessageDue()) {

                Snackbar snackbar = Snackbar
                        .make(view, getString(R.string.no_internet), Snackbar.LENGTH_INDEFINITE);

                View snackbarView = snackbar.getView();
                // Reaches into the snackbar's own text view by its design-library id to force
                // white message text.
                TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.WHITE);
                // The snackbar is indefinite, so this action is the way offered to close it.
                snackbar.setAction(getString(R.string.got_it), new SnackbarDismissListener(this, snackbar));
                snackbar.show();

                saveNoInternetMessageShown();
            }
        }
    }

    /**
     * Events are added before news, and the combined list is cut to ten before sorting. Which
     * items survive therefore depends on that order, not on start dates. Example: 8 events and 5
     * news keep all 8 events and the first 2 news, and only those 10 are sorted with
     * StartDateComparator.
     */
    void addNewsEventTiles(View view){
        List<NewsEvent> items = new ArrayList<>();


        items.addAll(centre.getEvents());
        items.addAll(centre.getNews());

        if(items.size() > 10) {
            items = items.subList(0, 10);
        }

        if (items.size() > 0) {
            newsEventTiles = (LinearLayout) view.findViewById(R.id.newsevents_tiles);
            // Old cards are removed first, so running this again does not duplicate them.
            newsEventTiles.removeAllViews();

            Collections.sort(items, new StartDateComparator());

            for (NewsEvent newsEvent : items) {
                CardView cardView = (CardView) ((LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.hometile_layout, null);
                TextView textView = (TextView) cardView.findViewById(R.id.tile_text);


                ImageView imageView = (ImageView) cardView.findViewById(R.id.tile_icon);

                WeakImageRequestListener requestListener = new WeakImageRequestListener(this, newsEvent.getImages().getLogo(), ImageType.NEWS_EVENT, getActivity().getApplicationContext(), imageView);
                // Each card's logo is requested through the activity's image SpiceManager, with
                // the logo URL as cache key and ALWAYS_EXPIRED, so a cached copy is never treated
                // as fresh. The result goes to a listener that holds this card's ImageView.
                ImageRequest ir = new ImageRequest(newsEvent.getImages().getLogo(), ((CentreApplication) getActivity().getApplicationContext()).getDataStore(), getActivity().getApplicationContext(), ImageType.NEWS_EVENT);
                ((ContainerActivity) getActivity()).getImageSpiceManager().execute(ir, newsEvent.getImages().getLogo(), DurationInMillis.ALWAYS_EXPIRED, requestListener);

                textView.setText(newsEvent.getHeadline());

                // The item rides on the card's tag, because the click listener is built from the
                // fragment alone.
                cardView.setTag(newsEvent);
                cardView.setOnClickListener(new NewsEventClickListener(this));
                newsEventTiles.addView(cardView);
            }

            View newsEventHeader = view.findViewById(R.id.acitivty_home_newsevents);
            newsEventHeader.setOnClickListener(new NewsEventLinkClickListener(this));

            View section = view.findViewById(R.id.newsevent_section);
            section.setVisibility(View.VISIBLE);
        } else {
            // With no news or events, the whole section, header included, is hidden.
            View section = view.findViewById(R.id.newsevent_section);
            section.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as the news and event cards, but the offers list is used as the centre returns
     * it, without a copy, and is then cut to ten and sorted.
     */
    void addOfferTiles(View view){
        List<Offer> items = centre.getOffers();

        if(items.size() > 10) {
            items = items.subList(0, 10);
        }
        if (items.size() > 0) {
            offerTiles = (LinearLayout) view.findViewById(R.id.offer_tiles);
            offerTiles.removeAllViews();

            Collections.sort(items, new StartDateComparator());

            for (Offer offer : items) {
                CardView cardView = (CardView) ((LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.hometile_layout, null);
                TextView textView = (TextView) cardView.findViewById(R.id.tile_text);
                ImageView imageView = (ImageView) cardView.findViewById(R.id.tile_icon);

                WeakImageRequestListener requestListener = new WeakImageRequestListener(this, offer.getImages().getLogo(), ImageType.OFFER, getActivity().getApplicationContext(), imageView);
                ImageRequest ir = new ImageRequest(offer.getImages().getLogo(), ((CentreApplication) getActivity().getApplicationContext()).getDataStore(), getActivity().getApplicationContext(), ImageType.OFFER);
                ((ContainerActivity) getActivity()).getImageSpiceManager().execute(ir, offer.getImages().getLogo(), DurationInMillis.ALWAYS_EXPIRED, requestListener);

                textView.setText(offer.getHeadline());

                cardView.setTag(offer);
                cardView.setOnClickListener(new OfferTileClickListener(this));
                offerTiles.addView(cardView);
            }

            View offerHeader = view.findViewById(R.id.acitivty_home_offers);
            offerHeader.setOnClickListener(new OfferLinkClickListener(this));
            View section = view.findViewById(R.id.offers_section);
            section.setVisibility(View.VISIBLE);
        } else {
            View section = view.findViewById(R.id.offers_section);
            section.setVisibility(View.GONE);
        }
    }

    /**
     * The header shows today's open times from OpeningHoursUtil. The header text view is
     * null-checked, while the caret view is always hidden on this screen.
     */
    void showOpeningHours(View view){

        OpeningHoursUtil openingHours = new OpeningHoursUtil(centre.getOpeningHours());
        String status = openingHours.getCurrentDayOpenTimes();
        Logger.debug("Setting today's open hours: " + status);
        TextView textView = (TextView)view.findViewById(R.id.header_text);
        if(textView != null) {
            textView.setText(status);
        }

        View currentHours = view.findViewById(R.id.caret);
        currentHours.setVisibility(View.GONE);
    }

    /**
     * Adds one tile per used category, in list order, each with its own CategoryTileClickListener.
     * Unlike the other tile sections, existing children are not removed first.
     */
    private void addCategoryTiles(View view){
        Logger.debug("Setting up category tiles");
        Context context = getActivity().getApplicationContext();

        View storesHeader = view.findViewById(R.id.acitivty_home_stores);
        storesHeader.setOnClickListener(new StoreLinkClickListener(this));

        categoryTiles = (LinearLayout)view.findViewById(R.id.categories);
        for (CategoryType category: categories) {
            Util.addImageTile(context, categoryTiles, category.getIcon(), new CategoryTileClickListener(this, category));
        }
    }

    /**
     * The trading hours tile is always added. Every other tile is added only when its Util.hide
     * check returns false, so tiles keep a fixed order and a hidden one leaves no gap.
     */
    void addCentreInfoTiles(View view){
        Logger.debug("Setting up centre info tiles");

        centreInfoTiles = (LinearLayout)view.findViewById(R.id.centre_info_tiles);
        centreInfoTiles.removeAllViews();

        View informationHeader = view.findViewById(R.id.acitivty_home_information);
        informationHeader.setOnClickListener(new CentreInfoLinkClickListener(this));

        Context context = getActivity().getApplicationContext();
        // Each tile routes through TileClickListener with the id of the navigation item it stands
        // for.
        Util.addImageTile(context, centreInfoTiles, R.drawable.app_tile_trading_hours, new TileClickListener(this, R.id.nav_trading_hours));


        if(!Util.hideContact(centre)) {
            Util.addImageTile(context, centreInfoTiles, R.drawable.app_tile_contact, new TileClickListener(this, R.id.nav_contact));
        }

        if(!Util.hideSocial(centre)){
            Util.addImageTile(context, centreInfoTiles, R.drawable.app_tile_social, new TileClickListener(this, R.id.nav_social));
        }

        if(!Util.hideGiftcards(centre)) {
            Util.addImageTile(context, centreInfoTiles, R.drawable.app_tile_giftcard, new TileClickListener(this, R.id.nav_giftcards));
        }

        if(!Util.hideVIP(centre)) {
            Util.addImageTile(context, centreInfoTiles, R.drawable.app_tile_vip, new TileClickListener(this, R.id.nav_vip));
        }

        if (!Util.hideTermsAndConditions(centre)) {
            Util.addImageTile(context, centreInfoTiles, R.drawable.app_tile_tscs, new TileClickListener(this, R.id.nav_tandc));
        }
    }

    /**
     * Each transport tile appears only when the centre does not hide it; a centre that hides all
     * four gets an empty row under the header.
     */
    void addGettingHereTiles(View view){
        Logger.debug("Setting up getting here tiles");

        gettingHereTiles = (LinearLayout)view.findViewById(R.id.gettinghere_tiles);
        gettingHereTiles.removeAllViews();

        Context context = getActivity().getApplicationContext();

        View transportHeader = view.findViewById(R.id.acitivty_home_transportation);

        transportHeader.setOnClickListener(new GettingHereLinkClickListener(this));

        if(!Util.hideCarparks(centre)) {
            Util.addImageTile(context, gettingHereTiles, R.drawable.app_tile_parking ,new TileClickListener(this, R.id.nav_parking));
        }
        if(!Util.hideBus(centre)) {
            Util.addImageTile(context, gettingHereTiles, R.drawable.app_tile_bus ,new TileClickListener(this, R.id.nav_bus));
        }
        if(!Util.hideShuttle(centre)) {
            Util.addImageTile(context, gettingHereTiles, R.drawable.app_tile_shuttle ,new TileClickListener(this, R.id.nav_shuttle));
        }
        if(!Util.hideTrains(centre)) {
            Util.addImageTile(context, gettingHereTiles, R.drawable.app_tile_trains ,new TileClickListener(this, R.id.nav_train));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.debug("Create view");

        getAnalytics().trackScreenView(getString(R.string.ga_screen_home));

        View centreActivtyView = inflater.inflate(R.layout.fragment_home, container, false);

        // Must be set before the section builders below, because they all read centre; it replaces
        // the null left by onDestroyView.
        centre = ((CentreApplication)getActivity().getApplicationContext()).getCentre();
        categories = ((CentreApplication) getActivity().getApplicationContext()).getUsedCategories();

        //pull-to-refresh layout
        swipeRefresh = (CustomSwipeToRefreshLayout) centreActivtyView.findViewById(R.id.swipe_refresh_layout);
        // Refreshes are handled by HomeRefreshListener, which reads this fragment's centre.
        swipeRefresh.setOnRefreshListener(new HomeRefreshListener(this));

        //build some sections
        showOpeningHours(centreActivtyView);
        addCategoryTiles(centreActivtyView);
        addCentreInfoTiles(centreActivtyView);
        addGettingHereTiles(centreActivtyView);
        addOfferTiles(centreActivtyView);
        addNewsEventTiles(centreActivtyView);

        return centreActivtyView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.debug("Create fragment");


    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        Logger.debug("Destroying view");

        //null some references to allow quicker garbage collection
        categoryTiles = null;
        // Once centre is null, a refresh listener that runs after this point can no longer read
        // the centre id.
        centre = null;
        gettingHereTiles = null;
        centreInfoTiles = null;
        newsEventTiles = null;
        offerTiles = null;
        //stop showing the refresh progress indicator when navigating away from this
        if(swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onResume(){
        super.onResume();

        // The snackbar is anchored to the swipe layout, found through the activity instead of this
        // fragment's view.
        View root = getActivity().findViewById(R.id.swipe_refresh_layout);
        showNoInternetSnackbar(root);

    }
}

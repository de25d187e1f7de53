/*
 * Shows one news event: its logo, headline, description, dates or opening hours and contact, plus
 * map and directions buttons when the event has a usable location. The menu favourites the event,
 * adds it to the device calendar or shares it. onAttach binds the host activity as a
 * NewsEventSelectionListener, onCreate reads the event from its "newsevent" argument, onCreateView
 * fills the layout and starts the logo request, and onActivityCreated creates the Util that
 * sharing uses. The event is saved under "newsevent"; onCreateView and onActivityCreated read it
 * back from saved state when it is still null, as onCreate does when arguments exist.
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
import android.provider.CalendarContract;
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
import au.com.selnozo.model.NewsEvent;
import au.com.selnozo.network.ImageRequest;
import au.com.selnozo.util.ImageType;
import au.com.selnozo.util.OpeningHoursUtil;
import au.com.selnozo.util.Util;

import com.colonial.cfsgam.myerbrisbane.R;
import com.octo.android.robospice.persistence.DurationInMillis;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Shows one event, read from the "newsevent" argument that newInstance sets, or from
 * saved state under the same key.
 */
public class EventFragment extends TrackedFragment {

    /**
     * Stays null when neither arguments nor saved state hold an event, in which case onCreateView
     * returns the layout unfilled.
     */
    NewsEvent newsEvent;
    /**
     * Bound in onAttach, cleared in onDetach.
     */
    NewsEventSelectionListener mapListener;
    Centre centre;
    ImageView logoView;
    /**
     * Set from util in onOptionsItemSelected right before showShareDialog.
     */
    Uri shareImageUri;
    private MenuItem favouriteItem;
    private Util util;
    /**
     * Replaced with a new send intent by each showShareDialog call.
     */
    Intent shareIntent;
    /**
     * Directory passed with the logo to util.getImgUri when sharing.
     */
    private String imageDirectory = "imgs/newsevent";
    AppShareAdapter shareAdapter = null;

    /**
     * Compares start and end after dropping the time of day. An event running from morning to
     * evening of one calendar day takes the single-day branch, and one ending on a later day takes
     * the multi-day branch.
     */
    private String formatDates() {
        Calendar startTime = Calendar.getInstance();
        startTime.setTime(newsEvent.getStartTime());
        Calendar stopTime = Calendar.getInstance();
        stopTime.setTime(newsEvent.getEndTime());

        Calendar tempStartTime = Calendar.getInstance();
        // clear() zeroes every field, including hours and milliseconds, before only year, month
        // and day are set back.
        tempStartTime.clear();
        tempStartTime.set(startTime.get(Calendar.YEAR), startTime.get(Calendar.MONTH), startTime.get(Calendar.DAY_OF_MONTH));
        Calendar tempStopTime = Calendar.getInstance();
        tempStopTime.clear();
        tempStopTime.set(stopTime.get(Calendar.YEAR), stopTime.get(Calendar.MONTH), stopTime.get(Calendar.DAY_OF_MONTH));

        if (tempStopTime.after(tempStartTime)) {
            // multi-day event
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH);
            // Multi-day text starts with a space and gives both full dates as day, full English
            // month name and year.
            return " " + sdf.format(newsEvent.getStartTime().getTime()) + " - " + sdf.format(newsEvent.getEndTime().getTime());
        }
        else {
            // single-day event
            SimpleDateFormat sdf = new SimpleDateFormat("EEE dd MMMM", Locale.ENGLISH);
            // Single-day text is the short weekday name, day and full month, with no year and no
            // leading space.
            String dateTime = sdf.format(startTime.getTime().getTime());
            if (null != newsEvent.getOpeningHours() && newsEvent.getOpeningHours().size() > 0) {
                // single-day event with opening hours: show the open times for that weekday
                OpeningHoursUtil openingHoursUtil = new OpeningHoursUtil(newsEvent.getOpeningHours());
                // The DAY_OF_WEEK value, 1 for Sunday through 7 for Saturday in Calendar, chooses
                // which opening hours replace the date text entirely.
                dateTime = openingHoursUtil.getFullDayOpenTimes(startTime.get(Calendar.DAY_OF_WEEK));
            }
            return dateTime;
        }
    }

    public static EventFragment newInstance(NewsEvent news) {

        EventFragment fragment = new EventFragment();
        Bundle args = new Bundle();
        // The key must match the one onCreate reads and onSaveInstanceState writes.
        args.putSerializable("newsevent", news);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Builds a new plain-text send intent on every call. EventShareTargetClickListener is given this
     * fragment and the dialog.
     */
    public void showShareDialog() {

        shareIntent = new Intent(Intent.ACTION_SEND);

        // initialize dialog
        final Dialog dialog = new Dialog(getContext());
        // Requested before setContentView, since Android allows window features only before
        // content is added.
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

        // The headline is the subject and title for every target.
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, newsEvent.getHeadline());
        shareIntent.putExtra(Intent.EXTRA_TITLE, newsEvent.getHeadline());

        shareIntent.setType("text/plain");

        // gets the list of activities that can handle the share intent.
        List<ResolveInfo> rList = pkManager.queryIntentActivities(shareIntent, 0);
        // Sorting by display name fixes the order the adapter shows and the positions a click
        // refers to.
        Collections.sort(rList, new ResolveInfo.DisplayNameComparator(pkManager));

        shareAdapter = new AppShareAdapter(getContext(), pkManager, rList);
        lv.setAdapter(shareAdapter);

        // launch the chosen app when a list item is clicked
        lv.setOnItemClickListener(new EventShareTargetClickListener(this, dialog));

        dialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each view creation records one screen view.
        getAnalytics().trackScreenView(getString(R.string.ga_screen_newsevent));

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_event, container, false);

        // Covers recreation where onCreate did not restore, such as a fragment without arguments.
        if (newsEvent == null && null != savedInstanceState) {
            newsEvent = (NewsEvent) savedInstanceState.getSerializable("newsevent");
        }

        if (null != newsEvent) {
            logoView = (ImageView) view.findViewById(R.id.event_logo);

            ShareImageRequestListener imageListener = new ShareImageRequestListener(this, newsEvent.getImages().getLogo(),
                    ImageType.NEWS_EVENT, getActivity().getApplicationContext());

            // The logo URL is both the request input and its cache key. ALWAYS_EXPIRED makes the
            // spice manager treat any cached copy as stale, and ShareImageRequestListener gets the
            // result.
            ImageRequest logoRequest = new ImageRequest(newsEvent.getImages().getLogo(),
                    ((CentreApplication) getActivity().getApplicationContext()).getDataStore(),
                    getActivity().getApplicationContext(), ImageType.NEWS_EVENT);
            ((BaseActivity)getActivity()).getImageSpiceManager().execute(logoRequest, newsEvent.getImages().getLogo(), DurationInMillis.ALWAYS_EXPIRED, imageListener);

            Util.setTextViewValue(view, R.id.event_headline, newsEvent.getHeadline());
            Util.setWebViewValue(view, R.id.offer_description, newsEvent.getDescription());

            // setup phone button
            if (null != newsEvent.getContact() && StringUtils.isNotEmpty(newsEvent.getContact().getPhone())) {
                // The call button is wired only for a non-null contact with a non-empty phone
                // number; otherwise it is hidden.
                DialClickListener phoneLsner = new DialClickListener(this, newsEvent.getContact().getPhone());
                View callBtn = view.findViewById(R.id.store_call_btn);
                callBtn.setOnClickListener(phoneLsner);
            } else {
                view.findViewById(R.id.store_call_btn).setVisibility(View.GONE);
            }

            // A latitude or longitude of exactly 0 counts as no location, as do a missing location
            // or an empty level list.
            if (newsEvent.getLocation() == null || newsEvent.getLocation().getLevels() == null
                    || newsEvent.getLocation().getLevels().size() == 0 || newsEvent.getLocation().getLatitude() == 0
                    || newsEvent.getLocation().getLongitude() == 0)
            {
                // Hide map + navigation buttons if no valid location is associated with the event
                view.findViewById(R.id.event_nav_btn).setVisibility(View.GONE);
                view.findViewById(R.id.event_map_btn).setVisibility(View.GONE);
            }
            else {
                View loadMapBtn = view.findViewById(R.id.event_map_btn);
                // EventMapClickListener is given the event itself; the directions listener gets
                // only the fragment.
                loadMapBtn.setOnClickListener(new EventMapClickListener(this, newsEvent));

                View getDirectionsBtn = view.findViewById(R.id.event_nav_btn);
                getDirectionsBtn.setOnClickListener(new EventDirectionsClickListener(this));
            }

            // clear the validity text and show the event dates if available
            Util.setTextViewValue(view, R.id.valid_from_text, "");
            // Dates need both ends; with either missing, the whole dates block is hidden.
            if (newsEvent.getStartTime() != null && newsEvent.getEndTime() != null) {
                Util.setTextViewValue(view, R.id.header_text, formatDates());
            } else {
                view.findViewById(R.id.open_dates_times).setVisibility(View.GONE);
            }

            // Contact info
            ContactsLayout contactsLayout = (ContactsLayout)view.findViewById(R.id.contact_info);
            contactsLayout.setContact(newsEvent.getContact());
        }

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception.
        try {
            // The cast fails fast with ClassCastException if the host does not implement
            // NewsEventSelectionListener.
            mapListener = (NewsEventSelectionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement ViewStoreMapListener.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The centre is read from the application object once per creation.
        centre = ((CentreApplication) getActivity().getApplicationContext()).getCentre();

        // Required for onCreateOptionsMenu to be called
        setHasOptionsMenu(true);

        if (getArguments() != null) {
            // A missing "newsevent" argument leaves the field null, which lets saved state fill
            // it.
            newsEvent = (NewsEvent) getArguments().getSerializable("newsevent");

            if (newsEvent == null && null != savedInstanceState) {
                newsEvent = (NewsEvent) savedInstanceState.getSerializable("newsevent");
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Logger.debug("onCreateOptionsMenu()");
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.event, menu);
        Logger.debug("Setting favourite menu item");
        // Kept so onOptionsItemSelected and onActivityCreated update the same item.
        favouriteItem = menu.findItem(R.id.action_favourite);

        if (null != newsEvent) {
            // The icon reflects the event's state only when an event is loaded.
            updateFavouriteIcon(newsEvent.isFavourited(), favouriteItem);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean handled = true;

        if (item.getItemId() == R.id.action_favourite) {
            // Flips the state, so a favourited event becomes unfavourited. The new value is then
            // copied onto every centre event with the same content id, so the shared list agrees.
            final boolean favourited = (!newsEvent.isFavourited());
            toggleFavourite(newsEvent, favourited, favouriteItem);

            // update favourite setting in centre
            Centre centre = ((CentreApplication) getActivity().getApplicationContext()).getCentre();
            for (NewsEvent centreEvent : centre.getEvents()) {
                if (centreEvent.getContent().getId().equals(newsEvent.getContent().getId())) {
                    // update all matching events
                    centreEvent.setFavourited(favourited);
                }
            }
        }
        else if (item.getItemId() == R.id.action_calendar) {

            // ACTION_INSERT on the events URI hands the event to a calendar app with headline and
            // description prefilled.
            Intent intent = new Intent(Intent.ACTION_INSERT)
                    .setData(CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.Events.TITLE, newsEvent.getHeadline())
                    .putExtra(CalendarContract.Events.DESCRIPTION, newsEvent.getDescription());
            // As on the page, the times need both ends; without them the calendar app asks.
            if (newsEvent.getStartTime() != null && newsEvent.getEndTime() != null) {
                // Start and end are sent as epoch milliseconds from Date.getTime().
                intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, newsEvent.getStartTime().getTime())
                        .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, newsEvent.getEndTime().getTime());
            }
            startActivity(intent);
        }
        else if (item.getItemId() == R.id.share_event) {
            // util is created in onActivityCreated. The image URI is stored before showShareDialog
            // so it is already set when a target is picked.
            shareImageUri = util.getImgUri(getActivity().getApplicationContext(), imageDirectory, newsEvent.getImages().getLogo());
            showShareDialog();
        }
        else {
            // Other items go to the superclass, and its result is returned.
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference once detached.
        mapListener = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initialize Util
        util = new Util();

        // Fills the event from saved state if earlier steps left it null.
        if (newsEvent == null && null != savedInstanceState) {
            newsEvent = (NewsEvent) savedInstanceState.getSerializable("newsevent");
        }

        updateFavouriteIcon(newsEvent.isFavourited(), favouriteItem);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the key every restore step reads.
        outState.putSerializable("newsevent", newsEvent);
    }
}

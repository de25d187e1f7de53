/*
 * Shows one news or event item: its logo, fetched through the activity's image spice manager, its
 * formatted start date, headline and HTML description, plus a share action in the menu. The item
 * arrives in the arguments bundle and is also written to saved state, and onCreate, onCreateView
 * and onActivityCreated each fall back to saved state while it is still null. Sharing runs in
 * steps: onOptionsItemSelected computes shareUri, showShareDialog builds a partial ACTION_SEND
 * intent and a list of matching apps, and ShareItemClickListener completes and launches the intent
 * for the chosen app.
 */
package au.com.selnozo.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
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
import au.com.selnozo.model.AppShareAdapter;
import au.com.selnozo.model.Centre;
import au.com.selnozo.model.NewsEvent;
import au.com.selnozo.network.ImageRequest;
import au.com.selnozo.util.ImageType;
import au.com.selnozo.util.Util;
import util.logging.Logger;

import com.colonial.cfsgam.myerbrisbane.R;
import com.octo.android.robospice.persistence.DurationInMillis;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NewsEventFragment extends TrackedFragment
{
    /**
     * Set only when an event is present; NewsImageRequestListener checks it for null before
     * drawing the bitmap.
     */
    ImageView newsIcon;
    NewsEvent newsEvent;
    /**
     * Directory passed to Util.getImgUri when shareUri is built.
     */
    private String imageDir = "imgs/newsevent";
    Uri shareUri;
    /**
     * Created anew by each showShareDialog call and completed by ShareItemClickListener, which
     * reads it through this field.
     */
    Intent shareIntent;
    /**
     * Holds the apps listed in the open share dialog; ShareItemClickListener reads the clicked
     * ResolveInfo from it.
     */
    AppShareAdapter shareAdapter = null;
    Centre centre;
    private Util util;

    public static NewsEventFragment newInstance(NewsEvent newsEvent)
    {
        Logger.debug("Returing a new fragment instance");

        NewsEventFragment fragment = new NewsEventFragment();
        Bundle args = new Bundle();
        args.putSerializable("newsevent", newsEvent);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Formats the date as full weekday, full month name, two-digit day and four-digit year in
     * English. A null date gives an empty string, so the date view is left blank.
     */
    private String formatDate(Date time)
    {
        SimpleDateFormat fmatr = new SimpleDateFormat("EEEE, MMMM dd, yyyy", Locale.ENGLISH);
        return time != null ? fmatr.format(time.getTime()) : "";
    }

    public void showShareDialog()
    {
        shareIntent = new Intent(Intent.ACTION_SEND);

        // The dialog is untitled, centred and has a transparent background, and it closes on back
        // or on a touch outside it.
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(wmlp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.share_dialog);
        dialog.setCancelable(true);

        ListView list = (ListView) dialog.findViewById(R.id.listView1);
        final PackageManager pm = getContext().getPackageManager();
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, newsEvent.getHeadline());
        shareIntent.putExtra(Intent.EXTRA_TITLE, newsEvent.getHeadline());
        shareIntent.setType("text/plain");

        // Finds the activities that accept a plain-text ACTION_SEND carrying the headline.
        List<ResolveInfo> launchables = pm.queryIntentActivities(shareIntent,0);

        // Sorted by the label the user sees, so the list reads in label order.
        Collections.sort(launchables, new ResolveInfo.DisplayNameComparator(pm));

        shareAdapter = new AppShareAdapter(getContext(), pm, launchables);
        list.setAdapter(shareAdapter);
        // The listener gets the dialog so it can close it after launching the chosen app.
        list.setOnItemClickListener(new ShareItemClickListener(this, dialog));

        dialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle args)
    {
        getAnalytics().trackScreenView(getString(R.string.ga_screen_newsevent));

        View view = inflater.inflate(R.layout.fragment_news, parent, false);

        // The third parameter is the saved instance state, so this is a recreation fallback for
        // when onCreate found nothing.
        if (newsEvent == null && args != null)
            newsEvent = (NewsEvent) args.getSerializable("newsevent");

        if (newsEvent != null)
        {
            newsIcon = (ImageView) view.findViewById(R.id.news_ico);

            // The logo path serves as both the requested image and its cache key. ALWAYS_EXPIRED
            // makes RoboSpice treat any cached copy as stale.
            NewsImageRequestListener listener =
                    new NewsImageRequestListener(this, newsEvent.getImages().getLogo(), ImageType.NEWS_EVENT, getActivity().getApplicationContext());

            ImageRequest imgRequest = new ImageRequest(newsEvent.getImages().getLogo(), ((CentreApplication) getActivity().getApplicationContext()).getDataStore(), getActivity().getApplicationContext(), ImageType.NEWS_EVENT);
            ((BaseActivity) getActivity()).getImageSpiceManager().execute(imgRequest, newsEvent.getImages().getLogo(), DurationInMillis.ALWAYS_EXPIRED, listener);

            Util.setTextViewValue(view, R.id.news_date, formatDate(newsEvent.getStartTime()));
            Util.setTextViewValue(view, R.id.news_headline, newsEvent.getHeadline());
            Util.setWebViewValue(view, R.id.news_content, newsEvent.getDescription());
        }

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The centre is read here because ShareItemClickListener passes it to resolveWebsite and
        // buildViaText.
        centre = ((CentreApplication) getActivity().getApplicationContext()).getCentre();
        // Without this, the news menu and its share action would not be offered.
        setHasOptionsMenu(true);

        if (getArguments() != null)
        {
            newsEvent = (NewsEvent) getArguments().getSerializable("newsevent");
            // Reached only when arguments exist but carry no event.
            if (newsEvent == null && savedInstanceState != null)
                newsEvent = (NewsEvent) savedInstanceState.getSerializable("newsevent");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        Logger.debug("onCreateOptionsMenu()");
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.news, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.share_news)
        {
            // shareUri must be set before the dialog opens, because the item listener attaches it.
            // util is assigned only in onActivityCreated.
            shareUri = util.getImgUri(getActivity().getApplicationContext(), imageDir, newsEvent.getImages().getLogo());
            showShareDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        util = new Util();
        // Covers the case where onCreate had no arguments to read the event from.
        if (newsEvent == null)
        {
            if (savedInstanceState != null)
            {
                newsEvent = (NewsEvent) savedInstanceState.getSerializable("newsevent");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState)
    {
        super.onSaveInstanceState(savedInstanceState);
        // Saved under the same key as the arguments, so the fallbacks in onCreate, onCreateView
        // and onActivityCreated can find it.
        savedInstanceState.putSerializable("newsevent", newsEvent);
    }
}

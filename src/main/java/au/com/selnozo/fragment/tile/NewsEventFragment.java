/*
 * Merges the centre's events and news into one list sorted by StartDateComparator and shows it as
 * image tiles. A tap opens NewsEventActivity for the tapped item. The newsEvents field serves both
 * as the adapter's data and as the lookup for tap positions.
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
import au.com.selnozo.activity.NewsEventActivity;
import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.android.TileAdapter;
import au.com.selnozo.model.Centre;
import au.com.selnozo.model.NewsEvent;
import au.com.selnozo.util.StartDateComparator;

import util.logging.Logger;

import com.colonial.cfsgam.myerbrisbane.R;
import com.octo.android.robospice.spicelist.simple.BitmapSpiceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewsEventFragment extends TileGridFragment {
    private List<NewsEvent> newsEvents;

    public static NewsEventFragment newInstance() {
        return new NewsEventFragment();
    }

    @Override
    public ListAdapter createAdapter() {
        Centre centre = ((CentreApplication) getActivity().getApplicationContext()).getCentre();
        // A new list is built for the merged items, so the sort reorders this list and not the
        // ones getEvents and getNews return.
        this.newsEvents = new ArrayList<>();
        this.newsEvents.addAll(centre.getEvents());
        this.newsEvents.addAll(centre.getNews());
        // Collections.sort is stable, so an event and a news item with equal start dates stay in
        // insertion order, the event first.
        Collections.sort(this.newsEvents, new StartDateComparator());
        // The image spice manager comes from the hosting activity, so that activity must be a
        // BaseActivity.
        return new TileAdapter<>(getActivity().getApplicationContext(), (BitmapSpiceManager) ((BaseActivity) getActivity()).getImageSpiceManager(), (List) this.newsEvents);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        Logger.debug("Rendering news and events");
        getAnalytics().trackScreenView(getString(R.string.ga_screen_newsevents));
        return view;
    }

    @Override
    public void onTileClick(AdapterView<?> adapterView, View view, int position, long id) {
        NewsEvent newsEvent = this.newsEvents.get(position);
        Logger.debug("Clicked " + newsEvent.getHeadline());
        getAnalytics().trackEvent(R.string.ga_category_view, R.string.ga_action_open, newsEvent.getHeadline());
        Intent intent = new Intent(getActivity().getApplicationContext(), NewsEventActivity.class);
        // The tapped NewsEvent is passed whole under the "newsevent" key for NewsEventActivity to
        // read.
        intent.putExtra("newsevent", newsEvent);
        startActivity(intent);
    }
}

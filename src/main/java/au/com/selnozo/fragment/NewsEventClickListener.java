/*
 * Opens the detail screen for the news or event item whose tile was tapped, after logging and
 * sending an analytics event with its headline. The item comes from the clicked view's tag, so one
 * instance can serve many tiles.
 */
package au.com.selnozo.fragment;

import android.content.Intent;
import android.view.View;

import au.com.selnozo.activity.NewsEventActivity;
import au.com.selnozo.model.NewsEvent;

import com.colonial.cfsgam.myerbrisbane.R;

import util.logging.Logger;

class NewsEventClickListener implements View.OnClickListener {

    final HomeFragment owner;

    NewsEventClickListener(final HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        // The tile view must carry its NewsEvent as its tag. Any other tag type throws
        // ClassCastException, and a missing tag fails at getHeadline.
        NewsEvent ne = (NewsEvent) v.getTag();
        Logger.debug("Clicked " + ne.getHeadline());
        owner.getAnalytics().trackEvent(R.string.ga_category_view, R.string.ga_action_open, ne.getHeadline());
        Intent i = new Intent(owner.getActivity().getApplicationContext(), NewsEventActivity.class);
        i.putExtra("newsevent", ne);
        owner.startActivity(i);
    }
}

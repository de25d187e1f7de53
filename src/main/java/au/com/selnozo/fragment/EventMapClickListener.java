/*
 * Click handler that records a map-open analytics event, then asks the fragment's map listener to
 * show the event on a map.
 */
package au.com.selnozo.fragment;

import android.view.View;

import au.com.selnozo.model.NewsEvent;

import com.colonial.cfsgam.myerbrisbane.R;

class EventMapClickListener implements View.OnClickListener {

    final EventFragment newsEventFragment;

    private NewsEvent event;

    public EventMapClickListener(EventFragment newsEventFragment, NewsEvent event) {
        this.newsEventFragment = newsEventFragment;
        this.event = event;
    }

    @Override
    public void onClick(View view) {
        newsEventFragment.getAnalytics().trackEvent(R.string.ga_category_view, R.string.ga_action_open, event.getHeadline()+"-map");
        // The analytics label uses the event passed in, but the map gets the fragment's own
        // newsEvent field.
        newsEventFragment.mapListener.onNewsEventSelected(newsEventFragment.newsEvent);
    }
}

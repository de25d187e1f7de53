/*
 * Starts the navigation screen toward the event held by the owning EventFragment, after logging
 * the event headline with a "-directions" suffix. The event is read from the fragment when the
 * view is tapped, not when the listener is built, and goes out as "destination_extra".
 */
package au.com.selnozo.fragment;

import android.content.Intent;
import android.view.View;

import au.com.selnozo.activity.NavigationActivity;

import com.colonial.cfsgam.myerbrisbane.R;

class EventDirectionsClickListener implements View.OnClickListener {
	final EventFragment fragment;

	EventDirectionsClickListener(EventFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getAnalytics().trackEvent(R.string.ga_category_view, R.string.ga_action_open,
				fragment.newsEvent.getHeadline() + "-directions");
		Intent destIntent = new Intent(fragment.getActivity().getApplicationContext(), NavigationActivity.class);
		destIntent.putExtra("destination_extra", fragment.newsEvent);
		fragment.startActivity(destIntent);
	}
}

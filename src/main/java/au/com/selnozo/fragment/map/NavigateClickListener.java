/*
 * Starts NavigationActivity for the last tapped marker's destination when the info bar's navigate
 * icon is tapped, after logging an analytics event. It reads fragment.destination, which
 * onMarkerSelected sets before the bar becomes visible, and passes it as the destination_extra
 * extra.
 */
package au.com.selnozo.fragment.map;

import android.content.Intent;
import android.view.View;

import au.com.selnozo.activity.NavigationActivity;

import util.logging.Logger;

import com.colonial.cfsgam.myerbrisbane.R;

class NavigateClickListener implements View.OnClickListener {

    final CentreMapFragment fragment;

    NavigateClickListener(CentreMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getAnalytics().trackEvent(R.string.ga_category_map, R.string.ga_action_navigate, fragment.destination.getName());

        Intent intent = new Intent(fragment.getActivity().getApplicationContext(), NavigationActivity.class);
        intent.putExtra("destination_extra", fragment.destination);

        Logger.log("Navigating to " + fragment.destination.getName());

        fragment.startActivity(intent);
    }
}

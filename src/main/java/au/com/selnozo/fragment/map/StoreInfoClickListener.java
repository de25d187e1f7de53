/*
 * Opens the detail screen for the info bar's current destination, after logging an analytics
 * event. A store goes to StoreActivity under the extra key STORE, and a news event goes to
 * NewsEventActivity under the key newsevent.
 */
package au.com.selnozo.fragment.map;

import android.content.Intent;
import android.view.View;

import au.com.selnozo.activity.NewsEventActivity;
import au.com.selnozo.activity.StoreActivity;
import au.com.selnozo.model.NewsEvent;
import au.com.selnozo.model.Store;

import util.logging.Logger;

import com.colonial.cfsgam.myerbrisbane.R;

class StoreInfoClickListener implements View.OnClickListener {

    final CentreMapFragment fragment;

    StoreInfoClickListener(CentreMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getAnalytics().trackEvent(R.string.ga_category_map, R.string.ga_action_info, fragment.destination.getName());

        // Any other destination type leaves the intent null; CentreMapFragment shows the info icon
        // only for stores.
        Intent intent = null;

        if (fragment.destination instanceof Store) {
            intent = new Intent(fragment.getActivity().getApplicationContext(), StoreActivity.class);
            intent.putExtra("STORE", fragment.destination);
        } else if (fragment.destination instanceof NewsEvent) {
            intent = new Intent(fragment.getActivity().getApplicationContext(), NewsEventActivity.class);
            intent.putExtra("newsevent", fragment.destination);
        }

        Logger.log("Viewing store " + fragment.destination.getName());

        fragment.startActivity(intent);
    }
}

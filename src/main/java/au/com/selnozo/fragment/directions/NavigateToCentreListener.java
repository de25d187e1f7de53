/*
 * Hands navigation to the centre over to the Google Maps app, after recording an analytics event.
 * The destination is the centre's address text, which is appended to the URI as it is, so Maps
 * resolves the address itself.
 */
package au.com.selnozo.fragment.directions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import util.logging.Logger;

import com.colonial.cfsgam.myerbrisbane.R;

class NavigateToCentreListener implements View.OnClickListener {

    final GettingHereFragment fragment;

    NavigateToCentreListener(GettingHereFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getAnalytics().trackEvent(R.string.ga_category_navigation, R.string.ga_action_navigate_to_centre, "");
        Logger.debug("Navigate to centre");

        // The centre field is set in onCreateView and cleared in onDestroyView, so it is populated
        // while the button's view exists.
        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + fragment.centre.getLocation().getAddress());
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        fragment.startActivity(mapIntent);
    }
}

/*
 * Starts navigation to the centre's address when the navigate button is tapped, after sending an
 * analytics event. The address is looked up on the fragment's centre at click time, so a click
 * only works while the fragment's view exists.
 */
package au.com.selnozo.fragment.tradinghours;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.colonial.cfsgam.myerbrisbane.R;

class NavigateClickListener implements View.OnClickListener {
    final CentreInfoFragment owner;

    NavigateClickListener(CentreInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.getAnalytics().trackEvent(R.string.ga_category_navigation, R.string.ga_action_navigate_to_centre, "");
        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + owner.centre.getLocation().getAddress());
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // Restricting the intent to this package hands it directly to that app instead of offering
        // a choice.
        mapIntent.setPackage("com.google.android.apps.maps");
        owner.startActivity(mapIntent);
    }
}

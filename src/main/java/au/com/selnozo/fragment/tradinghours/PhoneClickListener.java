/*
 * Opens the dialler with the centre's phone number filled in when the call button is tapped;
 * ACTION_DIAL does not place the call itself. The number is fixed when the listener is
 * constructed.
 */
package au.com.selnozo.fragment.tradinghours;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.colonial.cfsgam.myerbrisbane.R;

import util.logging.Logger;

class PhoneClickListener implements View.OnClickListener{

    final CentreInfoFragment owner;
    private String phone;

    public PhoneClickListener(CentreInfoFragment owner, final String phone){
        this.owner = owner;
        this.phone = phone;
        Logger.debug("Created listener for phone " + this.phone);
    }

    @Override
    public void onClick(View v) {
        // Surrounding spaces are trimmed, so "  123  " becomes "tel:123", and the same trimmed
        // value goes to the log and the analytics event. phone must not be null.
        String uri = "tel:" + phone.trim() ;
        Logger.debug("Launching phone " + phone.trim());
        owner.getAnalytics().trackEvent(R.string.ga_category_event, R.string.ga_action_call, phone.trim());
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(uri));
        owner.startActivity(intent);
    }
}

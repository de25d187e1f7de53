/*
 * Handles a tap on a contact's phone entry by logging the number, recording a call event through
 * the layout's analytics and then starting the dialer; the number is trimmed at each use, so stray
 * spaces reach neither the event nor the tel: Uri.
 */
package au.com.selnozo.android;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.colonial.cfsgam.myerbrisbane.R;

import util.logging.Logger;

/**
 * Opens the dialer with a contact's number filled in.
 */
class PhoneClickListener implements View.OnClickListener {

    final ContactsLayout layout;
    private String phone;

    PhoneClickListener(ContactsLayout layout, String phone) {
        this.layout = layout;
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        Logger.debug("Launching phone " + phone.trim());
        layout.analytics.trackEvent(R.string.ga_category_event, R.string.ga_action_call, phone.trim());
        // ACTION_DIAL only fills in the number and leaves placing the call to the user, so no call
        // permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone.trim()));
        layout.getContext().startActivity(intent);
    }
}

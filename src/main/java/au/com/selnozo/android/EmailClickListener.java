package au.com.selnozo.android;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import util.logging.Logger;

/**
 * Opens the mail app with a new message to a contact's email address.
 */
class EmailClickListener implements View.OnClickListener {

    final ContactsLayout layout;
    private String email;

    EmailClickListener(ContactsLayout layout, String email) {
        this.layout = layout;
        this.email = email;
    }

    @Override
    public void onClick(View v) {
        Logger.debug("Launching email to " + email.trim());
        layout.getContext().startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email.trim())));
    }
}

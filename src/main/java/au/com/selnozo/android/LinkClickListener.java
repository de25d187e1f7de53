package au.com.selnozo.android;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.URLUtil;

import com.colonial.cfsgam.myerbrisbane.R;

import util.logging.Logger;

/**
 * Opens a contact's web or social link in the browser, adding "http://" when it has no scheme.
 */
class LinkClickListener implements View.OnClickListener {

    final ContactsLayout layout;
    private String url;

    LinkClickListener(ContactsLayout layout, String url) {
        this.layout = layout;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        String link = URLUtil.isValidUrl(url) ? url : "http://" + url;
        Logger.debug("Launching URL view intent for " + link);
        layout.analytics.trackEvent(R.string.ga_category_event, R.string.ga_action_url_open, link);
        layout.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}

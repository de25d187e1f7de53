/*
 * Click handler that logs a call analytics event with the trimmed phone number, then opens the
 * system dialer with that number filled in, started from the owning event fragment.
 */
package au.com.selnozo.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.colonial.cfsgam.myerbrisbane.R;

//opens the dialer with the given phone number
class DialClickListener implements View.OnClickListener {

    final EventFragment newsEventFragment;

    private String phone;
    public DialClickListener(EventFragment newsEventFragment, String phone) {
        this.newsEventFragment = newsEventFragment;
        this.phone = phone;
    }

    @Override
    public void onClick(View view) {
        newsEventFragment.getAnalytics().trackEvent(R.string.ga_category_event, R.string.ga_action_call, phone.trim());

        // Trimming keeps outer spaces out of the tel: URI. ACTION_DIAL only fills in the number,
        // and the user still places the call.
        String tel = "tel:" + phone.trim();
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(tel));
        newsEventFragment.startActivity(intent);
    }
}

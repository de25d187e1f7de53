package au.com.selnozo.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.colonial.cfsgam.myerbrisbane.R;

/**
 * Listener that initiates the telephone dialing activity on the device. Just prepares a destination intent, does not dial the phone
 * automatically.
 */
class CallClickListener implements View.OnClickListener {
	final StoreFragment fragment;

	private String phone;

	public CallClickListener(StoreFragment fragment, String phone) {
		this.fragment = fragment;
		this.phone = phone;
	}

	@Override
	public void onClick(View v) {
		fragment.getAnalytics().trackEvent(R.string.ga_category_event, R.string.ga_action_call, phone.trim());

		// The number is trimmed for both the label and the URI: " 123 456 " gives "tel:123 456",
		// keeping inner spaces.
		String tel = "tel:" + phone.trim();
		Intent intent = new Intent(Intent.ACTION_DIAL);
		intent.setData(Uri.parse(tel));
		fragment.startActivity(intent);
	}
}

/*
 * Starts the navigation screen toward the store shown by the owning StoreFragment, after logging
 * the store name with a "-directions" suffix. The store is read from the fragment when tapped and
 * sent as "destination_extra".
 */
package au.com.selnozo.fragment;

import android.content.Intent;
import android.view.View;

import au.com.selnozo.activity.NavigationActivity;

import com.colonial.cfsgam.myerbrisbane.R;

class StoreDirectionsClickListener implements View.OnClickListener {
	final StoreFragment fragment;

	StoreDirectionsClickListener(StoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getAnalytics().trackEvent(R.string.ga_category_view, R.string.ga_action_open, fragment.store.getName() + "-directions");
		Intent destIntent = new Intent(fragment.getActivity().getApplicationContext(), NavigationActivity.class);
		destIntent.putExtra("destination_extra", fragment.store);
		fragment.startActivity(destIntent);
	}
}

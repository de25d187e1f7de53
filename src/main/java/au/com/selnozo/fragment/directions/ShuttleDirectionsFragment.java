/*
 * Shows the current centre's shuttle directions in the shared HTML layout. onCreateView takes the
 * centre from the application object, records a screen view, sets the heading to the shuttle title
 * and loads the shuttle HTML into the web view body. The centre reference is held only for the
 * life of the view and is dropped in onDestroyView, so it is fetched again each time the view is
 * rebuilt.
 */
package au.com.selnozo.fragment.directions;

import org.apache.commons.lang3.StringUtils;

import util.logging.Logger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.fragment.TrackedFragment;
import au.com.selnozo.model.Centre;
import au.com.selnozo.util.Util;

import com.colonial.cfsgam.myerbrisbane.R;

public class ShuttleDirectionsFragment extends TrackedFragment {

	private Centre centre;
	
	public static ShuttleDirectionsFragment newInstance() {
		return new ShuttleDirectionsFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		centre = ((CentreApplication) getActivity().getApplicationContext()).getCentre();		
		Logger.debug("Creating view");
		getAnalytics().trackScreenView(getString(R.string.ga_screen_shuttle));
		View rootView = inflater.inflate(R.layout.fragment_htmllayout, container, false);
		
		((TextView)rootView.findViewById(R.id.html_head)).setText(getResources().getString(R.string.nav_item_shuttle));

        // isNotEmpty treats null and "" alike, so a centre with no shuttle text leaves the body
        // exactly as inflated instead of loading empty content.
        if(StringUtils.isNotEmpty(centre.getLocation().getDirections().getShuttle())) {
			Util.setWebViewValue(rootView, R.id.html_body, centre.getLocation().getDirections().getShuttle());
		}

		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.debug("Creating fragment");
	}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.debug("Destroying view");
        // Released here because onCreateView always reloads it, so nothing depends on it surviving
        // between views.
        centre = null;
    }
}

/*
 * Shows the centre's bus directions. On view creation it reads the centre from the application
 * object, records a screen view, inflates a generic HTML layout and sets its heading. It then
 * loads the bus text into the web view body, but only when that text is not empty. The centre
 * reference is held only from view creation until view destruction.
 */
package au.com.selnozo.fragment.directions;

import org.apache.commons.lang3.StringUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.fragment.TrackedFragment;
import au.com.selnozo.model.Centre;
import au.com.selnozo.util.Util;

import util.logging.Logger;

import com.colonial.cfsgam.myerbrisbane.R;

public class BusFragment extends TrackedFragment {

    private Centre centre;

    public static BusFragment newInstance() {
        return new BusFragment();
    }

    public BusFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        Logger.debug("Creating view");

        // Get centre from application context
        Context context = getActivity().getApplicationContext();
        // This cast requires the application class to be CentreApplication; any other Application
        // subclass makes it throw ClassCastException.
        CentreApplication app = (CentreApplication) context;
        centre = app.getCentre();

        // Track screen
        getAnalytics().trackScreenView(getString(R.string.ga_screen_bus));

        View v = inflater.inflate(R.layout.fragment_htmllayout, container, false);

        TextView headTxt = (TextView) v.findViewById(R.id.html_head);
        headTxt.setText(getResources().getString(R.string.nav_item_bus));

        // StringUtils.isNotEmpty is false for both null and "", so in either case the body stays
        // as the layout inflated it.
        if(StringUtils.isNotEmpty(centre.getLocation().getDirections().getBus())) {
            Util.setWebViewValue(v, R.id.html_body, centre.getLocation().getDirections().getBus());
        }

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.debug("Creating BusFragment");

    }

    @Override
    public void onDestroyView() {

        Logger.debug("Destroying view");

        super.onDestroyView();
        // The reference is dropped with the view, and the next onCreateView fetches the centre
        // again.
        centre = null;

    }

}

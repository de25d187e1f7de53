/*
 * Shows the centre's terms and conditions. The heading is the terms navigation item's label, and
 * the centre's terms text goes into the body through Util.setWebViewValue when that text exists.
 * The centre is read from CentreApplication on each onCreateView and cleared again in
 * onDestroyView.
 */
package au.com.selnozo.fragment.tradinghours;

import org.apache.commons.lang3.StringUtils;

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

import util.logging.Logger;

public class TermsFragment extends TrackedFragment {

    private Centre centre;

    public static TermsFragment newInstance() {
        return new TermsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.debug("Creating view");
        // The application's centre must already be loaded; its terms are read below without a null
        // check on centre.
        centre = ((CentreApplication) getActivity().getApplicationContext()).getCentre();
        getAnalytics().trackScreenView(getString(R.string.ga_screen_terms_and_conds));
        View rootView = inflater.inflate(R.layout.fragment_htmllayout, container, false);
        ((TextView) rootView.findViewById(R.id.html_head)).setText(getResources().getString(R.string.nav_item_tandc));

        // StringUtils.isNotEmpty is false for both null and an empty string, and in either case
        // the body view keeps whatever the layout defines.
        if (StringUtils.isNotEmpty(centre.getTermsAndConditions())) {
            Util.setWebViewValue(rootView, R.id.html_body, centre.getTermsAndConditions());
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
        // Cleared with the view; the next onCreateView reads it again from the application.
        centre = null;
    }

}

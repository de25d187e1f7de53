/*
 * Shows the centre's contact details on their own screen. It reads the centre from
 * CentreApplication, records a screen view, inflates the contact layout and hands the centre's
 * contact to the ContactsLayout inside it.
 */
package au.com.selnozo.fragment.tradinghours;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.android.ContactsLayout;
import au.com.selnozo.fragment.TrackedFragment;
import au.com.selnozo.model.Centre;

import com.colonial.cfsgam.myerbrisbane.R;

import util.logging.Logger;

public class ContactFragment extends TrackedFragment {

    private Centre centre;

    public static ContactFragment newInstance() {
        ContactFragment fragment = new ContactFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.debug("Creating view");
        // Read again on every onCreateView, because onDestroyView clears it. The application's
        // centre must already be loaded, since getContact is called on it without a check.
        centre = ((CentreApplication) getActivity().getApplicationContext()).getCentre();
        getAnalytics().trackScreenView(getString(R.string.ga_screen_contact));
        View rootView = inflater.inflate(R.layout.fragment_contact, container, false);        
        ContactsLayout cl = (ContactsLayout) rootView.findViewById(R.id.contact_info);
        cl.setContact(centre.getContact());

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
        Logger.debug("Destroying ivew");
        // Drops the centre together with the view, because the fragment instance may outlive its
        // view.
        centre = null;
    }
}

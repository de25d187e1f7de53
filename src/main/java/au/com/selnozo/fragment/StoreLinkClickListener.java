/*
 * Opens the store search screen when the stores link is tapped, with the same slide transition the
 * offer and news links use.
 */
package au.com.selnozo.fragment;

import android.content.Intent;
import android.view.View;

import au.com.selnozo.activity.StoreSearchActivity;

import com.colonial.cfsgam.myerbrisbane.R;

import util.logging.Logger;

class StoreLinkClickListener implements View.OnClickListener {
    final HomeFragment owner;

    StoreLinkClickListener(final HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        Logger.debug("Stores link clicked");

        Intent i = new Intent(owner.getActivity(), StoreSearchActivity.class);
        owner.startActivity(i);
        // getActivity is read again after startActivity, so the fragment must still be attached;
        // the transition has to be set right after that call.
        owner.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}

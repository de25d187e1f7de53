/*
 * Opens CentreMapActivity with no extras. The fragment's activity serves as the context, and the
 * activity is started through the fragment.
 */
package au.com.selnozo.fragment.directions;

import android.content.Intent;
import android.view.View;

import au.com.selnozo.activity.CentreMapActivity;

import util.logging.Logger;

class CentreMapClickListener implements View.OnClickListener {

    final GettingHereFragment fragment;

    CentreMapClickListener(GettingHereFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Logger.debug("View centre map");

        Intent intent = new Intent(fragment.getActivity(), CentreMapActivity.class);
        fragment.startActivity(intent);
    }
}

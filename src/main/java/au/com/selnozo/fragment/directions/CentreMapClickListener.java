package au.com.selnozo.fragment.directions;

import android.content.Intent;
import android.view.View;

import au.com.selnozo.activity.CentreMapActivity;

import c.a.a_2;

/**
 * Opens the centre map screen. No extras go with the intent.
 */
class CentreMapClickListener implements View.OnClickListener {

    final GettingHereFragment fragment;

    CentreMapClickListener(GettingHereFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        a_2.a("View centre map");

        Intent intent = new Intent(fragment.getActivity(), CentreMapActivity.class);
        fragment.startActivity(intent);
    }
}

/*
 * Closes the centre map's info bar when the bar itself is tapped, the same steps as onMapClick. It
 * slides the bar down, hides it, and clears infoBarShown so the next marker tap opens the bar
 * again.
 */
package au.com.selnozo.fragment.map;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import util.logging.Logger;

import com.colonial.cfsgam.myerbrisbane.R;

class CloseInfoBarListener implements View.OnClickListener {
    final CentreMapFragment fragment;

    CloseInfoBarListener(CentreMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Logger.log("Closing info bar");
        Animation slideDown = AnimationUtils.loadAnimation(fragment.getActivity().getApplicationContext()
, R.anim.slide_down);
        fragment.infoBar.startAnimation(slideDown);
        fragment.infoBar.setVisibility(View.GONE);
        fragment.infoBarShown = false;
    }
}

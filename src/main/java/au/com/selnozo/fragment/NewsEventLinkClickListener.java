/*
 * Opens the news and events screen without passing any item when the link is tapped, sliding the
 * new screen in from the right.
 */
package au.com.selnozo.fragment;

import android.content.Intent;
import android.view.View;

import au.com.selnozo.activity.NewsEventActivity;

import com.colonial.cfsgam.myerbrisbane.R;

import util.logging.Logger;

class NewsEventLinkClickListener implements View.OnClickListener {
    final HomeFragment owner;

    NewsEventLinkClickListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        Logger.debug("NewsEvent link clicked");

        Intent i = new Intent(owner.getActivity(), NewsEventActivity.class);
        owner.startActivity(i);
        // Called straight after startActivity so these enter and exit animations replace the
        // default transition for this launch.
        owner.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}

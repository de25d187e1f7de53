/*
 * Moves the navigation fragment forward one step on a Next click. It logs and tracks the click,
 * increments the shared stepIndex, then renders the step at the new index.
 */
package au.com.selnozo.fragment.map;

import android.view.View;

import au.com.selnozo.activity.NavigationActivity;
import au.com.selnozo.model.map.NavigationStep;

import util.logging.Logger;

import com.colonial.cfsgam.myerbrisbane.R;

class NextClickListener implements View.OnClickListener {
    final NavigationFragment fragment;

    NextClickListener(NavigationFragment navigationFragment) {
        this.fragment = navigationFragment;
    }

    @Override
    public void onClick(View view) {
        Logger.debug("Next clicked. Going from step " + this.fragment.stepIndex + " to " + (this.fragment.stepIndex + 1));
        ((NavigationActivity) this.fragment.getActivity()).getAnalytics().trackEvent(R.string.ga_category_navigation, R.string.ga_action_step, R.string.ga_label_next);
        // stepIndex is written back on the fragment before the lookup, so renderStep and any later
        // Next or Previous click work from the new position.
        this.fragment.stepIndex++;
        NavigationStep step = this.fragment.steps.get(this.fragment.stepIndex);
        this.fragment.renderStep(step);
    }
}

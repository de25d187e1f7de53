/*
 * Handles a tap on a level picker entry: the tapped TextView's text is both the analytics label
 * and the level name passed to selectLevel.
 */
package au.com.selnozo.fragment.map;

import android.view.View;
import android.widget.TextView;

import au.com.selnozo.model.Level;

import com.colonial.cfsgam.myerbrisbane.R;

class LevelClickListener implements View.OnClickListener {

    final BaseCentreMapFragment fragment;
    final Level level;

    LevelClickListener(BaseCentreMapFragment fragment, Level level) {
        this.fragment = fragment;
        this.level = level;
    }

    @Override
    public void onClick(View view) {
        String label = ((TextView) view).getText().toString();
        int action;
        // A level with zero spaces is logged as a plain level pick, any other as a car park level
        // pick.
        if (level.getNumberOfSpaces() == 0) {
            action = R.string.ga_action_pick_level;
        }
        else {
            action = R.string.ga_action_pick_carpark_level;
        }
        fragment.getAnalytics().trackEvent(R.string.ga_category_map, action, label);
        fragment.selectLevel(label);
    }
}

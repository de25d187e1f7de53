package au.com.selnozo.activity;

import android.text.Editable;
import android.text.TextWatcher;

import util.logging.Logger;

/**
 * An internal watcher that actively watches the updates to the search text, and makes the necessary
 * calls to actually filter the data in the Stores list
 */
class StoreFilterWatcher implements TextWatcher {
    /**
     * The activity's current pager page and store list fragment decide whether filtering runs.
     */
    final StoreSearchActivity activity;

    StoreFilterWatcher(StoreSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Null text is logged as empty and never triggers filtering.
        Logger.debug("Text entered into filter box: " + (s != null ? s.toString() : ""));

        // Only the store list on the first tab is filtered
        if (activity.viewPager.getCurrentItem() == 0 && s != null && activity.storeListFragment != null) {
            Logger.debug("Filtering store list");
            // storeListFragment stays null until the tabs adapter builds page 0, so text typed
            // before then filters nothing.
            activity.storeListFragment.filterStores(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

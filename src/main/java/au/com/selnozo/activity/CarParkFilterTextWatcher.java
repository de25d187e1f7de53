package au.com.selnozo.activity;

import android.text.Editable;
import android.text.TextWatcher;

import util.logging.Logger;

/**
 * Filters the store list of the closest car park screen as the user types in its filter field.
 */
class CarParkFilterTextWatcher implements TextWatcher {

    final ClosestCarParkActivity activity;

    CarParkFilterTextWatcher(ClosestCarParkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Logger.debug("Text entered into car park store filter box: " + (s != null ? s.toString() : ""));

        if (s != null && activity.storeSearchFragment != null) {
            activity.storeSearchFragment.filterStores(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

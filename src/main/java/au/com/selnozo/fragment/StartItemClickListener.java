/*
 * Handles a pick in the start autocomplete: it records the chosen store, logs it, decides whether
 * the store's level is already known, and returns the field to read-only mode.
 */
package au.com.selnozo.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.colonial.cfsgam.myerbrisbane.R;

class StartItemClickListener implements AdapterView.OnItemClickListener
{
    final NavigationFragment fragment;

    StartItemClickListener(NavigationFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        // The row id is used as an index into centre.getStores(), so the start adapter's ids must
        // follow that list's order. An id beyond int range makes parseInt throw.
        fragment.startDestination = fragment.centre.getStores().get(Integer.parseInt(id+""));
        fragment.getAnalytics().trackEvent(R.string.ga_category_navigation, R.string.ga_action_choose_start, fragment.startDestination.getName());

        // A store on several levels leaves startLevel null, which makes the confirm button ask for
        // a level when the centre has more than one. A single-level store uses its own level.
        if (fragment.centre.getStores().get(Integer.parseInt(id+"")).getLocation().getLevels().size() > 1)
        {
            fragment.startLevel = null;
        }
        else
        {
            fragment.startLevel = fragment.startDestination.getLevel();
        }

        InputMethodManager mgr = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(fragment.endInput.getWindowToken(), 0);
        fragment.startReadonlyText.setText(fragment.startDestination.getName());

        fragment.setStartEditing(false);
    }
}

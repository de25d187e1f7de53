/*
 * Handles a pick in the destination autocomplete: it stores the chosen destination on the
 * fragment, logs it, hides the keyboard, shows the destination's display name read-only and leaves
 * end editing mode.
 */
package au.com.selnozo.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import au.com.selnozo.util.Util;

import com.colonial.cfsgam.myerbrisbane.R;

class DestinationItemClickListener implements AdapterView.OnItemClickListener
{
    final NavigationFragment fragment;

    DestinationItemClickListener(NavigationFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        // The row id is used as an index into fragment.destinations, so the adapter's ids must
        // follow that list's order. An id beyond int range makes parseInt throw.
        fragment.destination = fragment.destinations.get(Integer.parseInt(id + ""));
        fragment.getAnalytics().trackEvent(R.string.ga_category_navigation, R.string.ga_action_choose_destination, fragment.destination.getName());

        InputMethodManager mgr = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(fragment.endInput.getWindowToken(), 0);

        fragment.endReadonlyText.setText(Util.getDestinationDisplayName(fragment.destination));

        // Amenity destinations send amenityLocationKnown as false to startNavigation.
        if (fragment.destination instanceof au.com.selnozo.model.Amenity)
           fragment.amenityLocationKnown = false;

        fragment.setEndEditing(false);
    }
}

/*
 * Implemented by the host activity, which NavigationFragment.onAttach casts to this type to start
 * navigation.
 */
package au.com.selnozo.fragment;

import au.com.selnozo.model.map.NavigableDestination;

public interface NavigationCallback
{
    void startNavigation(String startLevel, String endLevel, NavigableDestination startDestination, NavigableDestination destination, boolean amenityLocationKnown);
}

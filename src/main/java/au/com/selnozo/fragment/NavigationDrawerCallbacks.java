package au.com.selnozo.fragment;

/**
 * Callbacks interface that all activities using this fragment must implement.
 */
public interface NavigationDrawerCallbacks {
    /**
     * Called when an item in the navigation drawer is selected.
     */

    void selectItem(int position, boolean addToBackStack);
}

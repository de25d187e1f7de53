/*
 * Supplies the two pages of the store search pager: a store list by name at position 0 and a
 * category tile grid at position 1. Each page built here, and page 0 when it is restored, is
 * written back into the activity's storeListFragment or tileFragment field, where other activity
 * code reads it. Titles come from two string resources, upper-cased for the default locale.
 */
package au.com.selnozo.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import au.com.selnozo.fragment.StoreSearchFragment;
import au.com.selnozo.fragment.tile.CategoryFragment;

import util.logging.Logger;

import com.colonial.cfsgam.myerbrisbane.R;

import java.util.Locale;

public class StoreTabsAdapter extends FragmentPagerAdapter {
    final StoreSearchActivity activity;

    public StoreTabsAdapter(StoreSearchActivity activity, FragmentManager fm) {
        super(fm);

        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // Besides returning the new fragment, positions 0 and 1 record it in the activity so the
        // activity can reach the live page; any other position gets a store list fragment that is
        // not recorded.
        switch (position) {
            case 0:
                // Stores!
                Logger.debug("Loading default store list fragment");
                activity.storeListFragment = StoreSearchFragment.newInstance(activity.getString(R.string.ga_screen_store_by_name));
                return activity.storeListFragment;
            case 1:
                // Category tiles!
                Logger.debug("Loading default category grid fragment");
                activity.tileFragment = CategoryFragment.newInstance();
                return activity.tileFragment;
        }
        return StoreSearchFragment.newInstance(activity.getString(R.string.ga_screen_store_by_name));
    }

    /**
     * A page the fragment manager restores is not built by getItem, so page 0 is recorded here too.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object page = super.instantiateItem(container, position);
        if (position == 0) {
            // The cast holds because getItem always builds a StoreSearchFragment for position 0.
            activity.storeListFragment = (StoreSearchFragment) page;
        }
        return page;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are upper-cased with the device's default locale, so the casing follows that
        // language's rules.
        Locale l = Locale.getDefault();
        Logger.debug("Loading tab title for tab index " + position);

        switch (position) {
            case 0:
                Logger.debug("Setting tab title for " + position + " to " + activity.getString(R.string.store_search_section1).toUpperCase(l));
                return activity.getString(R.string.store_search_section1).toUpperCase(l);
            case 1:
                Logger.debug("Setting tab title for " + position + " to " + activity.getString(R.string.store_search_section2).toUpperCase(l));
                return activity.getString(R.string.store_search_section2).toUpperCase(l);
        }
        // Positions other than 0 and 1 get no title.
        return null;
    }

    @Override
    public int getCount() {
        // Must match the positions handled in getItem and getPageTitle above, or pages will have
        // no fragment or title.
        return 2;
    }
}

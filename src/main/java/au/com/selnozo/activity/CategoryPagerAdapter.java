/*
 * Supplies the two pages of the category screen. Page 0 lists the stores of the owning activity's
 * category alphabetically and page 1 lists them by nearest, each as a new StoreFragment. The
 * category is read directly from CategorySearchActivity's category field, so that field must be
 * set before the pager asks for a page. Titles come from two string resources, upper-cased in the
 * default locale.
 */
package au.com.selnozo.activity;

import util.logging.Logger;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.colonial.cfsgam.myerbrisbane.R;

import au.com.selnozo.fragment.tile.CategoryFragment;
import au.com.selnozo.fragment.tile.StoreSortType;
import au.com.selnozo.fragment.tile.StoreFragment;
import au.com.selnozo.fragment.tile.TileGridFragment;

import java.util.Locale;

/**
 * Page adapter for the category tabs: the stores of a category sorted alphabetically and sorted by nearest.
 */
public class CategoryPagerAdapter extends FragmentPagerAdapter {

    /**
     * getItem dereferences activity.category, even in its default branch, so category must be
     * non-null whenever a page is built.
     */
    final CategorySearchActivity activity;

    public CategoryPagerAdapter(CategorySearchActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int i) {
        TileGridFragment fragment;
        // FragmentPagerAdapter calls getItem only when it holds no fragment for the position yet,
        // so each fragment returned here is kept and reused.
        switch (i) {
            case 0:
                Logger.debug("Returning new instance of store tile fragment sorted by alphabetic order for category " + activity.category.getName());
                fragment = StoreFragment.newInstance(activity.category, StoreSortType.ALPHABETIC);
                break;
            case 1:
                Logger.debug("Returning new instance of store tile fragment sorted by nearest for category " + activity.category.getName());
                fragment = StoreFragment.newInstance(activity.category, StoreSortType.NEAREST);
                break;
            // Reached only if getCount rises above 2; those positions would get a
            // CategoryFragment.
            default:
                Logger.debug("Default fragment returned for " + activity.category.getName());
                fragment = CategoryFragment.newInstance();
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // Must match the cases handled in getItem and getPageTitle, which are positions 0 and 1.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Upper-casing follows the letter-case rules of the device language.
        Locale l = Locale.getDefault();
        String title = null;
        Logger.debug("Returning title for tab position " + position);
        switch (position) {
            case 0:
                Logger.debug("Returning title: " + activity.getString(R.string.category_search_section1).toUpperCase(l));
                title = activity.getString(R.string.category_search_section1).toUpperCase(l);
                break;
            case 1:
                Logger.debug("Returning title: " + activity.getString(R.string.category_search_section2).toUpperCase(l));
                title = activity.getString(R.string.category_search_section2).toUpperCase(l);
                break;
            default:
                // Any other position gets a null title.
                title = null;
        }
        return title;
    }
}

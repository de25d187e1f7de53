/*
 * Opens the category search screen for one category when its tile is tapped, after sending an
 * analytics event named after that category. The category is fixed when the listener is built, so
 * each category tile needs its own instance.
 */
package au.com.selnozo.fragment;

import android.content.Intent;
import android.view.View;

import au.com.selnozo.activity.CategorySearchActivity;
import au.com.selnozo.util.CategoryType;

import com.colonial.cfsgam.myerbrisbane.R;

import util.logging.Logger;

class CategoryTileClickListener implements View.OnClickListener {

    private CategoryType category;
    final HomeFragment owner;

    public CategoryTileClickListener(final HomeFragment owner, final CategoryType category) {
        this.owner = owner;
        this.category = category;
    }

    @Override
    public void onClick(final View v) {
        owner.getAnalytics().trackEvent(R.string.ga_category_view, R.string.ga_action_open, category.getName());
        Logger.debug(category.getName() + " tile clicked");
        final Intent i = new Intent(owner.getActivity(), CategorySearchActivity.class);
        // The receiving activity must read this same "category_extra" key, and this putExtra
        // overload only accepts CategoryType if it is Serializable or Parcelable.
        i.putExtra("category_extra", category);
        owner.startActivity(i);
    }
}

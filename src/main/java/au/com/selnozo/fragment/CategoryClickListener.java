/*
 * Opens the category search screen for one category when a category tile is tapped, after logging
 * a view event with the category's name. The category is passed to the new activity as the
 * "category_extra" intent extra, and the listener holds it from construction.
 */
package au.com.selnozo.fragment;

import android.content.Intent;
import android.view.View;

import au.com.selnozo.activity.CategorySearchActivity;
import au.com.selnozo.util.CategoryType;

import com.colonial.cfsgam.myerbrisbane.R;

class CategoryClickListener implements View.OnClickListener {
	final StoreFragment fragment;

	private CategoryType category;

	public CategoryClickListener(StoreFragment fragment, CategoryType category) {
		this.fragment = fragment;
		this.category = category;
	}

	@Override
	public void onClick(View v) {
		fragment.getAnalytics().trackEvent(R.string.ga_category_view, R.string.ga_action_open, category.getName());
		Intent destIntent = new Intent(fragment.getActivity(), CategorySearchActivity.class);
		destIntent.putExtra("category_extra", category);
		fragment.startActivity(destIntent);
	}
}

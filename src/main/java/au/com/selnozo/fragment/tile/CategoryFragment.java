/*
 * Shows the application's used categories as a tile grid. A tap opens the category search screen
 * for the chosen category, with a slide transition. createAdapter fills the categories field that
 * onTileClick later indexes by grid position, so both work from the same list.
 */
package au.com.selnozo.fragment.tile;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import au.com.selnozo.activity.CategorySearchActivity;
import au.com.selnozo.android.CategoryAdapter;
import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.util.CategoryType;

import util.logging.Logger;

import com.colonial.cfsgam.myerbrisbane.R;

import java.util.List;

public class CategoryFragment extends TileGridFragment {
    private List<CategoryType> categories;

    public static CategoryFragment newInstance() {
        return new CategoryFragment();
    }

    @Override
    public ListAdapter createAdapter() {
        // Kept in a field because grid positions map directly to indexes in this list, and the
        // adapter is built over the same list.
        this.categories = ((CentreApplication) getActivity().getApplicationContext()).getUsedCategories();
        return new CategoryAdapter(getActivity().getApplicationContext(), this.categories);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        Logger.debug("Viewing a category view of tiles");
        getAnalytics().trackScreenView(getString(R.string.ga_screen_categories));
        return view;
    }

    @Override
    public void onTileClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position comes from the grid backed by this.categories, so each get here returns the
        // tapped category.
        Logger.debug(this.categories.get(position).getName() + " selected");
        getAnalytics().trackEvent(R.string.ga_category_view, R.string.ga_action_open, this.categories.get(position).getName());
        Intent intent = new Intent(getActivity(), CategorySearchActivity.class);
        // The CategoryType itself is sent as an extra under "category_extra", so
        // CategorySearchActivity reads that key.
        intent.putExtra("category_extra", this.categories.get(position));
        startActivity(intent);
        // overridePendingTransition only affects a transition that is pending, so it has to come
        // after startActivity(intent) and not before.
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}

/*
 * A list of categories is bound to tiles built from the framework's single-text row.
 */
package au.com.selnozo.android;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import au.com.selnozo.util.CategoryType;

import java.util.List;

/**
 * One tile per store category: its image with its name below.
 */
public class CategoryAdapter extends ArrayAdapter<CategoryType> {

    public CategoryAdapter(Context context, List<CategoryType> categories) {
        super(context, android.R.layout.simple_list_item_1, categories);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Casting to TextView holds because simple_list_item_1 is a single TextView.
        TextView tile = (TextView) super.getView(position, convertView, parent);
        CategoryType category = getItem(position);
        tile.setText(category.getName());
        // The second argument is the top position; zeros leave the other sides empty.
        tile.setCompoundDrawablesWithIntrinsicBounds(0, category.getIcon(), 0, 0);
        return tile;
    }
}

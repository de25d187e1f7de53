package au.com.selnozo.android;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import au.com.selnozo.model.Favourable;

import java.util.List;

/**
 * One row per favourite showing its text. Each row's tag is its favourite, which the click
 * listener reads.
 */
public class FavouritesAdapter extends ArrayAdapter<Object> {

    /**
     * Rows use the framework's simple list item; the layout argument is not used.
     */
    public FavouritesAdapter(Context context, int layout, List<Object> favourites) {
        super(context, android.R.layout.simple_list_item_1, favourites);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        Favourable favourite = (Favourable) getItem(position);
        row.setText(favourite.getText());
        row.setTag(favourite);
        return row;
    }
}

package au.com.selnozo.android;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import au.com.selnozo.util.AmenityType;

import java.util.List;

/**
 * One row per amenity type with its icon and name. Each row's tag is its type, which the click
 * listener reads.
 */
public class AmenityTypeAdapter extends ArrayAdapter<Object> {

    /**
     * Rows use the framework's simple list item; the layout argument is not used.
     */
    public AmenityTypeAdapter(Context context, int layout, List<Object> amenityTypes) {
        super(context, android.R.layout.simple_list_item_1, amenityTypes);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        AmenityType type = (AmenityType) getItem(position);
        row.setText(type.getName());
        row.setCompoundDrawablesWithIntrinsicBounds(type.getIcon(), 0, 0, 0);
        row.setTag(type);
        return row;
    }
}

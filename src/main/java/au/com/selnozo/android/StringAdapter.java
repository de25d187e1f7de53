package au.com.selnozo.android;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A filterable list of strings. It keeps its own copy of the list, so the caller may reuse its
 * list afterwards, and an item's id is its index in the whole, unfiltered list.
 */
public class StringAdapter extends ArrayAdapter<String> {

    private final List<String> items;

    public StringAdapter(Context context, int resource, List<String> items) {
        super(context, resource, new ArrayList<>(items));
        this.items = new ArrayList<>(items);
    }

    @Override
    public long getItemId(int position) {
        // Compared by identity, so two equal names still give the index of the right item.
        String item = getItem(position);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) == item) {
                return i;
            }
        }
        return position;
    }
}

/*
 * Shows rows of a cursor as list items labelled from its "name" column, and gives a fast-scroll
 * index over the letters A to Z. The constructor and changeCursor each build an AlphabetIndexer on
 * the "name" column whenever they receive a non-null cursor, and the three SectionIndexer methods
 * hand off to it. newView inflates an empty row and bindView fills it. bindView also decides
 * whether the row opens a new first-letter group by briefly stepping the cursor back one row.
 */
package au.com.selnozo.android;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AlphabetIndexer;
import android.widget.CursorAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.colonial.cfsgam.myerbrisbane.R;

import util.logging.Logger;

public class StoreListAdapter extends CursorAdapter implements SectionIndexer {

    /**
     * Null until a non-null cursor arrives; the section methods check for this.
     */
    private AlphabetIndexer alphabetIndexer;
    private LayoutInflater inflater;

    public StoreListAdapter(Context context, Cursor data, int flags) {
        super(context, data, flags);
        Logger.debug("Creating StoreListAdapter");

        if (data != null) {
            Logger.debug("Cursor data is not null, initialising alphabetIndexer. No of items: " + data.getCount() + ", column: name");
            alphabetIndexer = new AlphabetIndexer(data, data.getColumnIndex("name"), "ABCDEFGHIJKLMNOPQRSTUVWXYZ");
            alphabetIndexer.setCursor(data);
        }
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        String text = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        boolean showSeparator = true;

        // The row at position 0 always gets a separator, since there is no earlier row to compare
        // with.
        if (cursor.getPosition() != 0) {
            cursor.moveToPrevious();
            String comparisonText = cursor.getString(cursor.getColumnIndexOrThrow("name"));

            // First letters are compared ignoring case, so "apple" after "Avocado" hides the
            // header, while "Banana" after "Avocado" shows "B".
            if (text.substring(0, 1).equalsIgnoreCase(comparisonText.substring(0, 1))) {
                showSeparator = false;
            }
            // Returns to the bound row; without this the label below would show the previous row's
            // name.
            cursor.moveToNext();
        }

        TextView separator = (TextView) view.findViewById(R.id.separator);
        if (showSeparator) {
            // The header is upper-cased, so a group starting "apple" is headed "A".
            separator.setText(text.substring(0, 1).toUpperCase());
            separator.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a hidden header takes no space in the row.
            separator.setVisibility(View.GONE);
        }

        TextView label = ((TextView) view.findViewById(R.id.text));
        label.setTextColor(Color.BLACK);
        label.setText(cursor.getString(cursor.getColumnIndexOrThrow("name")));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void changeCursor(Cursor cursor) {
        super.changeCursor(cursor);
        Logger.debug("Changing cursor");

        if (cursor != null) {
            Logger.debug("Cursor data is not null, initialising alphabetIndexer. No of items: " + cursor.getCount() + ", column: name");
            alphabetIndexer = new AlphabetIndexer(cursor, cursor.getColumnIndex("name"), "ABCDEFGHIJKLMNOPQRSTUVWXYZ");
            alphabetIndexer.setCursor(cursor);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getPositionForSection(int section) {
        // Without an indexer every section maps to the first row.
        return this.alphabetIndexer != null ? this.alphabetIndexer.getPositionForSection(section) : 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getSectionForPosition(int position) {
        return this.alphabetIndexer != null ? this.alphabetIndexer.getSectionForPosition(position) : 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object[] getSections() {
        // Null here means the list has no sections to offer for fast scrolling.
        return this.alphabetIndexer != null ? this.alphabetIndexer.getSections() : null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false: the parent only supplies layout parameters, and the list adds the
        // row itself.
        return inflater.inflate(R.layout.list_item_view, parent, false);
    }
}

/*
 * Turns a tapped suggestion into a launch: reads the cursor row at the clicked position from the
 * activity's adapter, takes the intent data and extra data suggestion columns, and passes both to
 * SearchActivity.launchResult.
 */
package au.com.selnozo.activity;

import util.logging.Logger;

import android.app.SearchManager;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

/**
 * Event listener for clicking on any list item in the suggestions list.
 */
class SearchSuggestionClickListener implements AdapterView.OnItemClickListener {

    final SearchActivity activity;

    SearchSuggestionClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Cursor cursor = (Cursor) activity.adapter.getItem(position);
        // getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks either column.
        String data = cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_DATA));
        String dataType = cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA));
        Logger.debug("Search result selected: (" + dataType + ") " + data);

        SearchActivity.launchResult(activity, dataType, data);
    }
}

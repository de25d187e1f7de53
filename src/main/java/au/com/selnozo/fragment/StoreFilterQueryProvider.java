/*
 * Answers the store list adapter's filter requests by handing the filter text to the fragment's
 * store repository and returning its cursor.
 */
package au.com.selnozo.fragment;

import util.logging.Logger;

import android.database.Cursor;
import android.widget.FilterQueryProvider;

class StoreFilterQueryProvider implements FilterQueryProvider {

	final StoreSearchFragment fragment;

	StoreFilterQueryProvider(StoreSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public Cursor runQuery(CharSequence filterText) {
		/*
		 * Retrieve stores based on the supplied filter.
		 */
		String filter = filterText.toString();
		Logger.debug("Query provider filtering on " + filter);

		// The repository is set in onCreateView and nulled in onDestroyView, so filtering works
		// only while the view exists.
		return fragment.storeRepository.queryStores(filter);
	}
}

/*
 * Hosts the centre map with location tracking turned on. If the launching intent carries any
 * extras, the "search_results" list is shown in a SearchResultsMapFragment; otherwise a plain
 * CentreMapFragment is used. Home pops the fragment back stack and finishes the activity only when
 * the stack is already empty.
 */
package au.com.selnozo.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import au.com.selnozo.fragment.map.CentreMapFragment;
import au.com.selnozo.fragment.map.SearchResultsMapFragment;

import com.colonial.cfsgam.myerbrisbane.R;

import java.util.List;

import util.logging.Logger;

public class CentreMapActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Turns on location tracking in BaseActivity before any map fragment is attached.
        setTrackLocation(true);
        List<Object> result_list = null;

        setContentView(R.layout.activity_map_container);
        setupToolbarNoHome();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (getIntent().getExtras() != null) {
            // Unchecked cast from the serializable extra. If the key is missing, null is passed on
            // to the fragment unchanged.
            result_list = (List<Object>) getIntent().getExtras().getSerializable("search_results");
            Logger.debug("Search results passed to CentreMapActivity: " + result_list);
            SearchResultsMapFragment fragment = SearchResultsMapFragment.newInstance(result_list);
            // The map is not added to the back stack, so it is the bottom screen and home with an
            // empty stack finishes.
            transaction.replace(R.id.mapview_container, fragment).commit();
        } else {
            Logger.debug("Instantiating default CentreMapFragment");
            CentreMapFragment fragment = CentreMapFragment.newInstance();
            transaction.replace(R.id.mapview_container, fragment).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Defers to the default menu handling in the base class.
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean return_value = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                Logger.debug("User pressed home in centre map");
                FragmentManager fm = getSupportFragmentManager();
                int bc = fm.getBackStackEntryCount();
                Logger.debug("Backstack count: " + bc);
                // With an empty back stack, home finishes the activity; otherwise the activity
                // stays open and the back stack is popped.
                if (bc == 0) {
                    finish();
                } else {
                    fm.popBackStack();
                }
                break;
            default:
                return_value = super.onOptionsItemSelected(item);
                break;
        }
        return return_value;
    }


}

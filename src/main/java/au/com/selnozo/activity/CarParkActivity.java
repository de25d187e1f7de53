/*
 * Shows one car park, passed in the launching intent's "carpark" extra, and can switch to a map of
 * its levels. onCreate puts a CarParkFragment in the frame. showCarParkMap replaces that fragment
 * with a CarParkLevelsMapFragment on the back stack and sets viewingMap. onSaveInstanceState
 * stores the flag as "viewing_map", so a recreated activity keeps the fragments the system
 * restores instead of adding the car park view again.
 */
package au.com.selnozo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import au.com.selnozo.fragment.directions.CarParkFragment;
import au.com.selnozo.fragment.map.CarParkLevelsMapFragment;
import au.com.selnozo.model.CarPark;

import com.colonial.cfsgam.myerbrisbane.R;

import util.logging.Logger;

public class CarParkActivity extends BaseActivity {

    /**
     * Becomes true on the first showCarParkMap call and is not reset anywhere in this class, so it
     * stays true for this instance. It is saved and restored under "viewing_map".
     */
    private boolean viewingMap;
    /**
     * Read from the intent only on the non-map branch of onCreate, so it stays null when the
     * activity is recreated while the map is showing.
     */
    private CarPark carPark;

    public void showCarParkMap(CarPark carPark) {
        Logger.debug("Viewing " + carPark.getName() + " location on map");
        viewingMap = true;
        // The back stack entry named "nav_map" lets back, or home (which calls onBackPressed),
        // return from the map to the car park view.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment, CarParkLevelsMapFragment.newInstance(carPark, getString(R.string.ga_screen_carpark_map)))
                .addToBackStack("nav_map")
                .commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        setupToolbarNoHome();

        CarParkFragment fragment = null;

        // On recreation the fragment manager reattaches the saved map fragment itself, so
        // replacing the frame here would cover it.
        if (savedInstanceState != null && savedInstanceState.getBoolean("viewing_map")) {
            Logger.debug("Viewing map, not loading default store view");
            viewingMap = true;
        } else {
            carPark = (CarPark) getIntent().getSerializableExtra("carpark");
            if (carPark != null) {
                Logger.debug("Viewing carpark view for " + carPark.getName());
                fragment = CarParkFragment.newInstance(carPark);
                Bundle bundle = new Bundle();
                bundle.putSerializable("carpark", carPark);
                fragment.setArguments(bundle);

                getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commit();
            } else {
                // With no car park extra no fragment is added and the frame stays empty.
                Logger.warn("No store passed to StoreActivity to view");
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated here; returning true still lets the options menu be shown.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {

            case R.id.action_search:
                Logger.debug("User pressed search from store activity");
                Intent intent = new Intent(this, CentreSearchActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_over_right, 0);
                break;

            case android.R.id.home:
                Logger.debug("User pressed home from store activity");
                // Home behaves like back, which pops the map entry when one is on the stack.
                onBackPressed();
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("viewing_map", viewingMap);
        Logger.debug("Saving view instance state. viewing map: " + viewingMap);
    }
}

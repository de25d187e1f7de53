/*
 * Shows the details of one car park, which arrives in the arguments bundle under the key
 * "carpark". onCreate reads it, falling back to saved state, and onSaveInstanceState writes it
 * back under the same key. onCreateView fills the text fields, including the total of spaces and
 * the joined level names, and wires the map and navigate buttons. The favourite menu item is
 * captured when the menu is built so its icon can follow later toggles. A toggle is also copied
 * onto every car park in the centre's list that has the same content id.
 */
package au.com.selnozo.fragment.directions;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.fragment.TrackedFragment;
import au.com.selnozo.model.CarPark;
import au.com.selnozo.model.Centre;
import au.com.selnozo.model.Level;
import au.com.selnozo.util.OpeningHoursUtil;
import au.com.selnozo.util.Util;

import util.logging.Logger;

import com.colonial.cfsgam.myerbrisbane.R;

import java.util.List;

public class CarParkFragment extends TrackedFragment {

    /**
     * This field is package-private so that CarParkMapClickListener and NavigateToCarParkListener
     * can read it at click time.
     */
    CarPark carPark;
    /**
     * This is set in onCreateOptionsMenu and stays null until the menu has been created.
     */
    private MenuItem favouriteItem;

    public static CarParkFragment newInstance(CarPark carPark) {

        Logger.debug("Returing a new fragment instance");

        CarParkFragment cpf = new CarParkFragment();

        Bundle args = new Bundle();
        // The key "carpark" must match the key that onCreate, onActivityCreated and
        // onSaveInstanceState use.
        args.putSerializable("carpark", carPark);

        cpf.setArguments(args);

        return cpf;
    }

    public CarParkFragment() {
        super();
    }

    public String getTotalSpaces() {
        // Adds getNumberOfSpaces over all levels. For example, levels of 120 and 80 spaces give
        // "200", and a car park with no levels gives "0".
        int spaces = 0;

        for (Level level : carPark.getLevels()) {
            spaces = spaces + level.getNumberOfSpaces();
        }

        return String.valueOf(spaces);
    }

    /**
     * Joins the level names with ", " and adds no trailing separator. For example, levels G, L1
     * and L2 give "G, L1, L2"; one level gives just its name, and no levels give "".
     */
    public String getLevelNames() {
        StringBuffer s = new StringBuffer();

        // Loop through levels, add name separated by comma
        for (int i = 0;  i < carPark.getLevels().size(); i++) {
            Level level = carPark.getLevels().get(i);
            s.append(level.getName());

            // Add comma if not last
            if (i != carPark.getLevels().size()-1) {
                // The separator is added only when another name follows, which is why the last
                // index is skipped.
                s.append(", ");
            }
        }

        return s.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        Logger.debug("Creating view");

        // Track screen
        getAnalytics().trackScreenView(getString(R.string.ga_screen_carpark));

        View v = inflater.inflate(R.layout.fragment_carpark, container, false);

        // Both listeners keep this fragment and read carPark when clicked, not when they are
        // created.
        v.findViewById(R.id.show_map_btn).setOnClickListener(new CarParkMapClickListener(this));
        v.findViewById(R.id.nav_btn).setOnClickListener(new NavigateToCarParkListener(this));

        Util.setTextViewValue(v,R.id.carpark_name, carPark.getName());

        // Today's open times are worked out from the car park's own opening hours, not the
        // centre's.
        OpeningHoursUtil openingHoursUtil = new OpeningHoursUtil(carPark.getOpeningHours());
        Util.setTextViewValue(v,R.id.open_hours_today, openingHoursUtil.getCurrentDayOpenTimes());
        Util.setTextViewValue(v,R.id.rates, carPark.getRates());
        Util.setTextViewValue(v,R.id.spaces, getTotalSpaces());
        Util.setTextViewValue(v,R.id.levels, getLevelNames());
        Util.setTextViewValue(v,R.id.restrictions, carPark.getRestrictions());
        Util.setTextViewValue(v,R.id.special_access, carPark.getSpecialAccess());

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        Logger.debug("Creating CarParkFragment");

        // If there are no arguments, carPark stays null here, and only onActivityCreated then
        // tries saved state.
        if (this.getArguments() != null) {
            carPark = (CarPark) getArguments().getSerializable("carpark");

            // Saved state is consulted only when arguments exist but hold no car park under the
            // key.
            if (carPark == null && savedInstanceState != null) {
                carPark = (CarPark) savedInstanceState.getSerializable("carpark");
            }
        }
    }


    /**
     * Add favourite menu item
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Logger.debug("onCreateOptionsMenu()");

        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.carpark, menu);

        // Set menu icon
        Logger.debug("Setting favourite menu item");
        favouriteItem = menu.findItem(R.id.action_favourite);

        // The icon update is skipped while no car park has been loaded.
        if (this.carPark != null) {
            updateFavouriteIcon(this.carPark.isFavourited(), favouriteItem);
        }
    }

    /**
     * Handle selection of favourite menu item
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The value true marks the event as handled; items other than the favourite are left to
        // the superclass.
        boolean processed = true;

        // Favourite clicked
        if (item.getItemId() == R.id.action_favourite) {

            // Toggle favourite
            boolean favourited = !carPark.isFavourited();
            // The new state is the inverse of the current flag, so a car park that is not
            // favourited becomes true. That value and the captured menu item go to
            // toggleFavourite.
            toggleFavourite(carPark, favourited, this.favouriteItem);

            // Update centre
            Context context = getActivity().getApplicationContext();
            CentreApplication app = (CentreApplication) context;

            Centre centre = app.getCentre();
            // The centre's list is matched by content id, not by identity, and each match gets the
            // new flag. The loop variable shadows the field, which is why the comparison uses
            // this.carPark.
            List<CarPark> carParks = centre.getCarParks();

            for (CarPark carPark : carParks ) {
                if (carPark.getContent().getId().equals(this.carPark.getContent().getId())) {
                    carPark.setFavourited(favourited);
                }
            }

        } else {
            processed = super.onOptionsItemSelected(item);
        }

        return processed;
    }

    /**
     * Update favourite status
     *
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This restores the car park from saved state if onCreate left it null.
        if (carPark == null && savedInstanceState != null) {
            // Retrieve car park
            carPark = (CarPark) savedInstanceState.getSerializable("carpark");
        }

        updateFavouriteIcon(carPark.isFavourited(), favouriteItem);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Save location
        outState.putSerializable("carpark", carPark);
    }

    @Override
    public void onDestroyView() {
        Logger.debug("Destroying view");

        super.onDestroyView();
    }
}

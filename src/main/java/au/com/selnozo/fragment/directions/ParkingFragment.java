/*
 * Shows the centre's parking screen. It has a heading with the centre name, a box for the user's
 * saved car location, and buttons to navigate there, remove it, save a spot or find the closest
 * car park. Below them is a sorted list of car parks, each giving its name, total spaces and
 * today's hours. The saved box starts hidden, and updateSavedCarPark shows or hides it on every
 * resume and after a clear. The package's click listeners share preferencesStore with this
 * fragment.
 */
package au.com.selnozo.fragment.directions;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.database.PreferencesDao;
import au.com.selnozo.fragment.TrackedFragment;
import au.com.selnozo.model.CarPark;
import au.com.selnozo.model.Centre;
import au.com.selnozo.model.Level;
import au.com.selnozo.model.Preferences;
import au.com.selnozo.util.CarParkComparator;
import au.com.selnozo.util.OpeningHoursUtil;
import au.com.selnozo.util.Util;

import util.logging.Logger;

import com.colonial.cfsgam.myerbrisbane.R;

import java.util.Collections;
import java.util.List;

public class ParkingFragment extends TrackedFragment {

    /**
     * This is sorted in place with CarParkComparator in onCreateView before the rows are built.
     */
    private List<CarPark> carParks;
    private CardView savedCarParkBox;
    private LinearLayout carParksContainer;

    /**
     * This field is package-private so the listeners can load and store preferences. It is created
     * in onCreateView, or lazily by updateSavedCarPark.
     */
    PreferencesDao preferencesStore;

    public static ParkingFragment newInstance() {
        return new ParkingFragment();
    }

    public ParkingFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        Logger.debug("Creating view");

        // Get centre from application context
        Context context = getActivity().getApplicationContext();
        CentreApplication app = (CentreApplication) context;
        Centre centre = app.getCentre();

        this.carParks = centre.getCarParks();
        this.preferencesStore = new PreferencesDao(getActivity().getApplicationContext());

        // Track screen
        getAnalytics().trackScreenView(getString(R.string.ga_screen_parking));

        View v = inflater.inflate(R.layout.fragment_parking, container, false);

        Util.setTextViewValue(v,R.id.parking_at_head,getString(R.string.parking_at) + " " + centre.getName());

        savedCarParkBox = ((CardView) v.findViewById(R.id.saved_carpark_box));
        // The box is hidden until updateSavedCarPark decides, which happens in onResume.
        savedCarParkBox.setVisibility(View.GONE);

        v.findViewById(R.id.navigate_btn).setOnClickListener(new NavigateSavedCarParkListener(this));
        v.findViewById(R.id.remove_btn).setOnClickListener(new ClearCarParkClickListener(this));
        v.findViewById(R.id.save_spot_btn).setOnClickListener(new SaveCarParkClickListener(this));
        v.findViewById(R.id.find_best_park_btn).setOnClickListener(new ClosestCarParkClickListener(this));

        // The car park list
        carParksContainer = (LinearLayout) v
                .findViewById(R.id.car_parks);

        // Add carparks to display
        if (carParks != null && carParks.size() > 0) {

            // Sort carparks
            Collections.sort(this.carParks, new CarParkComparator());

            // Each car park becomes one row built from the platform's two-line list item layout.
            for (CarPark carPark : this.carParks) {

                // The row is inflated with attachToRoot false, so it joins the container only
                // through the addView call below.
                RelativeLayout item = (RelativeLayout) inflater.inflate(android.R.layout.simple_list_item_2, carParksContainer, false);
                item.setBackgroundResource(R.drawable.nav_item_selector);
                item.setOnClickListener(new CarParkClickListener(this, carPark));

                TextView text1 = (TextView) item.findViewById(android.R.id.text1);
                // These params fill the width, wrap the height and have zero margins, and they
                // replace the ones text1 had from the platform layout.
                RelativeLayout.LayoutParams text1Params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                text1Params.setMargins(0, 0, 0, 0);
                text1.setLayoutParams(text1Params);
                text1.setText(carPark.getName());

                TextView text2 = (TextView) item.findViewById(android.R.id.text2);

                // get total spaces
                int spaces = 0;
                // This sum matches CarParkFragment.getTotalSpaces. Levels of 150 and 50 give "200
                // car parks, open today " followed by today's times.
                for (Level level : carPark.getLevels()) {
                    spaces = spaces + level.getNumberOfSpaces();
                }

                String subText = spaces + " car parks, open today " + new OpeningHoursUtil(carPark.getOpeningHours()).getCurrentDayOpenTimes();
                text2.setText(subText);

                carParksContainer.addView(item);
            }
        }

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.debug("Creating ParkingFragment");

    }

    @Override
    public void onDestroyView() {
        Logger.debug("Destroying view");

        super.onDestroyView();

        // The list and container are dropped with the view, and the next onCreateView rebuilds
        // them from the centre.
        carParks = null;
        carParksContainer = null;

    }

    @Override
    public void onResume() {
        super.onResume();

        // The refresh runs on every resume, so returning from SaveCarParkActivity shows the newly
        // saved spot.
        updateSavedCarPark();
    }

    /**
     * Update visibility of saved car park and level fields
     *
     */
    final void updateSavedCarPark() {

        // Load preferences
        if (preferencesStore == null) {
            // The store is created here if it has not been set yet, so this method never works
            // with a null store.
            preferencesStore = new PreferencesDao(
                    getActivity().getApplicationContext());
        }

        Preferences preferences = preferencesStore.loadPreferences();

        // The box is shown only when a name is stored and Util.isSavedCarParkLocationExpired says
        // the save date has not expired. Cleared preferences have a null name and so hide it.
        if (preferences.getCarParkName() != null && !Util.isSavedCarParkLocationExpired(preferences.getCarParkSaveDate())) {

            savedCarParkBox.setVisibility(View.VISIBLE);

            // Set text from preferences
            TextView carParkSavedText = (TextView) savedCarParkBox.findViewById(R.id.carpark_saved_subtxt);
            // For example, name North and level 2 give the you_are_parked_1 text followed by "
            // North, level 2".
            String subtxt = getString(R.string.you_are_parked_1) + " " + preferences.getCarParkName() + ", level " + preferences.getCarParkLevel();
            carParkSavedText.setText(subtxt);

        }
        else {
            savedCarParkBox.setVisibility(View.GONE);
        }

    }
}

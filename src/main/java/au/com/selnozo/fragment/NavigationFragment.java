/*
 * Screen for choosing a start store and a destination before navigating inside the centre.
 * onCreateView builds two autocomplete lists: start candidates are the centre's stores, and end
 * candidates are stores, then distinct filtered amenities, then the saved car while it is still
 * valid. Each field switches between an edit layout and a read-only layout through setStartEditing
 * and setEndEditing, driven by listener classes that share this fragment's package-private fields.
 * The confirm button is enabled only while the start read-only text is non-empty and a destination
 * is set, and NavigateClickListener passes the choices to the host activity's NavigationCallback.
 */
package au.com.selnozo.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.android.StringAdapter;
import au.com.selnozo.database.PreferencesDao;
import au.com.selnozo.model.Centre;
import au.com.selnozo.model.LatLong;
import au.com.selnozo.model.Level;
import au.com.selnozo.model.Preferences;
import au.com.selnozo.model.map.NavigableDestination;
import au.com.selnozo.model.map.SavedCarPark;
import au.com.selnozo.util.Util;
import org.apache.commons.lang3.StringUtils;

import com.colonial.cfsgam.myerbrisbane.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NavigationFragment extends TrackedFragment
{
    /**
     * Starts true and is passed unchanged to startNavigation by both the confirm path and the
     * level-picker path.
     */
    boolean amenityLocationKnown = true;

    /**
     * Set in onAttach; the cast there throws ClassCastException if the activity does not implement
     * NavigationCallback.
     */
    NavigationCallback callback;

    /**
     * Rebuilt on every onCreateView; NavigateClickListener only checks its size to decide whether
     * a level picker is needed.
     */
    List<String> levelNames;

    Centre centre;
    /**
     * Null means the start store spans several levels and no level has been picked yet.
     */
    String startLevel;
    /**
     * Derived from startLevel through destination.getLevelIfExists just before navigation starts.
     */
    String endLevel;

    NavigableDestination startDestination;
    NavigableDestination destination;
    /**
     * Stores come first, then amenities, then the saved car. Its indices must match the end
     * adapter's rows, because DestinationItemClickListener looks destinations up by row id.
     */
    List<NavigableDestination> destinations;

    private LinearLayout startReadonlyLayout;
    private LinearLayout startEditLayout;
    AutoCompleteTextView startInput;
    private Button startEditButton;
    private Button startBackButton;
    TextView startReadonlyText;
    private Button startClearButton;

    private LinearLayout endReadonlyLayout;
    private LinearLayout endEditLayout;
    AutoCompleteTextView endInput;
    private Button endEditButton;
    private Button endBackButton;
    TextView endReadonlyText;
    private Button endClearButton;

    private Button confirmButton;
    private PreferencesDao preferences;

    /**
     * The destination travels in the arguments bundle so it survives fragment recreation; onCreate
     * reads it back under the same key.
     */
    public static NavigationFragment newInstance(NavigableDestination destination)
    {
        NavigationFragment fragment = new NavigationFragment();
        Bundle args = new Bundle();
        args.putSerializable("destination_extra", destination);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        callback = (NavigationCallback) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        centre = ((CentreApplication) getActivity().getApplicationContext()).getCentre();

        if (getArguments() != null)
        {
            destination = (NavigableDestination) getArguments().getSerializable("destination_extra");
        }

        preferences = new PreferencesDao(getActivity().getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        getAnalytics().trackScreenView(getString(R.string.ga_screen_navigation_start));

        View view = inflater.inflate(R.layout.fragment_navigation_start, container, false);

        levelNames = new ArrayList<String>();

        List<Level> levels = centre.getLevels();
        // The names are collected after the reverse, so levelNames runs in the opposite order to
        // the list the centre returned.
        Collections.reverse(levels);
        for (Level level: levels)
        {
            levelNames.add(level.getName());
        }

        destinations = new ArrayList<NavigableDestination>();

        // Stores go in first, so the positions of stores in the end list match their positions in
        // centre.getStores().
        destinations.addAll(centre.getStores());

        List<String> destinationNames = new ArrayList<String>();
        for (NavigableDestination destination: destinations)
        {
            destinationNames.add(destination.getName());
        }
        StringAdapter adapter = new StringAdapter(getActivity(), android.R.layout.simple_dropdown_item_1line, destinationNames);

        // This must be looked up before setupStartViews, because setStartEditing enables or
        // disables it.
        confirmButton = (Button) view.findViewById(R.id.navigation_start_button);

        setupStartViews(view, adapter);

        destinationNames.clear();

        // Util.getDistinct is applied to amenities only; stores are added as the centre returns
        // them.
        destinations.addAll(Util.getDistinct(centre.getFilteredAmenities()));
        // The car is appended last, so when present it is the final entry in the end list.
        SavedCarPark car = getSavedCarPark();
        if (car != null)
        {
            destinations.add(car);
        }

        for (NavigableDestination destination: destinations)
        {
            // End rows use Util.getDestinationDisplayName, while start rows use plain store names.
            destinationNames.add(Util.getDestinationDisplayName(destination));
        }

        StringAdapter destinationAdapter = new StringAdapter(getActivity(), android.R.layout.simple_dropdown_item_1line, destinationNames);
        setupEndViews(view, destinationAdapter);

        ((Button) view.findViewById(R.id.navigation_settings_button)).setOnClickListener(
            new SettingsClickListener(this)
            );

        // The initial confirm state follows the same rule as the editing toggles: start text is
        // present and a destination is chosen.
        if (StringUtils.isNotEmpty(startReadonlyText.getText()) && destination != null)
        {
            confirmButton.setEnabled(true);
        }
        else
        {
            confirmButton.setEnabled(false);
        }

        confirmButton.setOnClickListener(
            new NavigateClickListener(this)
            );

        return view;
    }

    /**
     * Builds a destination for the car from saved preferences. It returns null when no car park
     * name is stored or Util reports the save as expired.
     */
    private SavedCarPark getSavedCarPark()
    {
        SavedCarPark car = null;
        Preferences pref = preferences.loadPreferences();

        if (pref.getCarParkName() != null && !Util.isSavedCarParkLocationExpired(pref.getCarParkSaveDate()))
        {
            car = new SavedCarPark();
            car.setLevel(pref.getCarParkLevel());
            car.setLatLng(new LatLong(pref.getCarParkLat(), pref.getGetCarParkLng()));
            car.setName(getActivity().getApplicationContext().getString(R.string.my_car));
        }

        return car;
    }

    /**
     * Wires the start field's buttons and autocomplete, then opens the field in edit mode if no
     * start store is known yet.
     */
    private void setupStartViews(View view, ArrayAdapter adapter)
    {
        startEditLayout = (LinearLayout) view.findViewById(R.id.edit_start);
        startInput = (AutoCompleteTextView) view.findViewById(R.id.navigation_start_text);
        startReadonlyText = (TextView) view.findViewById(R.id.navigation_start_text_ro);
        startReadonlyLayout = (LinearLayout) view.findViewById(R.id.readonly_start);
        startEditButton = (Button) view.findViewById(R.id.navigation_start_text_edit);
        startEditButton.setOnClickListener(
            new StartEditClickListener(this)
            );

        startBackButton = (Button) view.findViewById(R.id.navigation_back);
        startBackButton.setOnClickListener(
            new StartBackClickListener(this)
            );

        startClearButton = (Button) view.findViewById(R.id.navigation_start_text_clear);
        startClearButton.setOnClickListener(
            new StartClearClickListener(this)
            );

        startInput.setAdapter(adapter);
        startInput.setHint(getResources().getString(R.string.navigable_poi_hint));
        startInput.setOnItemClickListener(
            new StartItemClickListener(this)
            );

        setStartEditing(startDestination == null);
    }

    /**
     * Switches the start field between edit and read-only mode. Entering edit mode empties the
     * input and disables confirm. Leaving it recomputes confirm and copies startDestination's name
     * into the read-only text when one is set.
     */
    void setStartEditing(boolean isEditing)
    {
        InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isEditing)
        {
            startEditLayout.setVisibility(View.VISIBLE);
            startReadonlyLayout.setVisibility(View.GONE);
            confirmButton.setEnabled(false);
            startInput.setText("");
            if (startInput.requestFocus())
            {
                mgr.showSoftInput(startInput, 5);
            }
        }
        else
        {
            startEditLayout.setVisibility(View.GONE);
            startReadonlyLayout.setVisibility(View.VISIBLE);

            // This reads startReadonlyText before the update below, so the confirm state reflects
            // the text already shown; StartItemClickListener sets that text before calling here.
            if (startReadonlyText != null && StringUtils.isNotEmpty(startReadonlyText.getText()) && destination != null)
            {
                confirmButton.setEnabled(true);
            }
            else
            {
                confirmButton.setEnabled(false);
            }

            if (startDestination != null)
            {
                startReadonlyText.setText(startDestination.getName());
            }

            mgr.hideSoftInputFromWindow(startInput.getWindowToken(), 0);
        }
    }

    /**
     * Wires the end field. A destination passed in the arguments opens it read-only with that
     * destination's display name; otherwise it opens in edit mode.
     */
    private void setupEndViews(View view, ArrayAdapter adapter)
    {
        endEditLayout = (LinearLayout) view.findViewById(R.id.edit_end);
        endReadonlyLayout = (LinearLayout) view.findViewById(R.id.readonly_end);
        endEditButton = (Button) view.findViewById(R.id.navigation_end_text_edit);
        endEditButton.setOnClickListener(
            new EndEditClickListener(this)
            );

        endBackButton = (Button) view.findViewById(R.id.navigation_end_back);
        endBackButton.setOnClickListener(
            new EndBackClickListener(this)
            );

        endClearButton = (Button) view.findViewById(R.id.navigation_end_text_clear);
        endClearButton.setOnClickListener(
            new EndClearClickListener(this)
            );

        endReadonlyText = (TextView) view.findViewById(R.id.navigation_end_text_ro);
        if (destination != null)
        {
            endReadonlyText.setText(Util.getDestinationDisplayName(destination));
            endEditLayout.setVisibility(View.GONE);
        }
        else
        {
            endReadonlyLayout.setVisibility(View.GONE);
        }

        endInput = (AutoCompleteTextView) view.findViewById(R.id.navigation_end_text);
        endInput.setAdapter(adapter);
        endInput.setHint(getResources().getString(R.string.navigable_poi_destination_hint));
        endInput.setOnItemClickListener(
            new DestinationItemClickListener(this)
            );
    }

    /**
     * Works like setStartEditing for the end field, except that leaving edit mode does not rewrite
     * the read-only text; DestinationItemClickListener sets that text before calling here.
     */
    void setEndEditing(boolean isEditing)
    {
        InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isEditing)
        {
            endEditLayout.setVisibility(View.VISIBLE);
            endReadonlyLayout.setVisibility(View.GONE);
            confirmButton.setEnabled(false);
            endInput.setText("");
            if (endInput.requestFocus())
            {
                mgr.showSoftInput(endInput, 5);
            }
        }
        else
        {
            endEditLayout.setVisibility(View.GONE);
            endReadonlyLayout.setVisibility(View.VISIBLE);
            if (startReadonlyText != null && StringUtils.isNotEmpty(startReadonlyText.getText()) && destination != null)
            {
                confirmButton.setEnabled(true);
            }
            else
            {
                confirmButton.setEnabled(false);
            }
            mgr.hideSoftInputFromWindow(endInput.getWindowToken(), 0);
        }
    }
}

/*
 * Car park map screen with a save action, built on the car park levels map. After the inherited
 * view is created, it shows the pin container and turns the info bar into a short prompt with a
 * save button wired to SaveCarParkListener, while hiding the store and navigation parts of the
 * bar. Instances come from newInstance, which puts the car park and a screen name into the
 * arguments. The marker and level callbacks are left empty.
 */
package au.com.selnozo.fragment.map;

import util.logging.Logger;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import au.com.selnozo.database.PreferencesDao;
import au.com.selnozo.model.CarPark;

import com.colonial.cfsgam.myerbrisbane.R;
import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.Marker;

public class CarParkMapFragment extends CarParkLevelsMapFragment
{
	/**
	 * Preferences access created in onCreate and released in onDestroyView, so it is non-null only
	 * between those calls.
	 */
	PreferencesDao settings;
	
	/**
	 * The car park is stored as a Serializable under "carpark" and the screen string under
	 * "screen"; code that reads the arguments must use these same keys.
	 */
	public static CarParkMapFragment newInstance(CarPark parkingSpot, String screen) {
		Logger.debug("Returing a new fragment instance");
		CarParkMapFragment fragment = new CarParkMapFragment();
		Bundle args = new Bundle();
		args.putSerializable("carpark", parkingSpot);
		args.putString("screen", screen);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void setUpMap()
	{
		Logger.debug("Setting up save car park map");
		super.setUpMap();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger.debug("Creating view");
		View rootView = super.onCreateView(inflater, container, savedInstanceState);

		// These views must exist in the layout built by the superclass, or findViewById returns
		// null and these calls throw.
		rootView.findViewById(R.id.pin_container).setVisibility(View.VISIBLE);

        RelativeLayout infoBar = (RelativeLayout)rootView.findViewById(R.id.info_bar);
        // Padding is given in raw pixels, while the text size below uses scaled pixels.
        infoBar.setPadding(50, 30, 50, 30);
        infoBar.setVisibility(View.VISIBLE);
        
        rootView.findViewById(R.id.info_bar_store).setVisibility(View.GONE);
        rootView.findViewById(R.id.info_bar_nav).setVisibility(View.GONE);

        TextView infoBarText = (TextView)rootView.findViewById(R.id.info_bar_text);
        infoBarText.setText(getString(R.string.save_carpark_text));
        infoBarText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        
        Button saveCar = (Button)rootView.findViewById(R.id.info_bar_save_carpark_btn);
        saveCar.setVisibility(View.VISIBLE);
        saveCar.setOnClickListener(new SaveCarParkListener(this));
		
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.debug("Creating fragment");
		settings = new PreferencesDao(getActivity().getApplicationContext());
	}

	@Override
	public void onCameraPositionChanged(CameraPosition cameraPosition) {
		super.onCameraPositionChanged(cameraPosition);
	}

	@Override
	public void onMarkerSelected(Marker marker) {}

	@Override
	public void onLevelSelected(String level) {}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		settings = null;
	}

}

/*
 * Draws a centre's floor map with store and amenity markers. onCreate loads the centre, a copied
 * list of its levels and the default level; onCreateView adds the map as a child fragment only
 * when Play services are available, and onMapReady wires the listeners before the subclass's
 * setUpMap runs. Choosing a level, from the picker, saved state or an indoor fix, clears the map,
 * restyles the picker and requests that level's floor image. Markers are kept mapped to their
 * Store or Amenity so visibility can follow zoom, and indoor fixes feed the map's location source
 * and can rotate the camera.
 */
package au.com.selnozo.fragment.map;

import util.logging.Logger;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.selnozo.activity.BaseActivity;
import au.com.selnozo.activity.CentreSearchActivity;
import au.com.selnozo.android.AppDataStore;
import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.database.PreferencesDao;
import au.com.selnozo.fragment.TrackedFragment;
import au.com.selnozo.model.Amenity;
import au.com.selnozo.model.Centre;
import au.com.selnozo.model.Level;
import au.com.selnozo.model.Store;
import au.com.selnozo.network.ImageRequest;
import au.com.selnozo.util.AmenityType;
import au.com.selnozo.util.ImageType;
import au.com.selnozo.util.Util;

import com.colonial.cfsgam.myerbrisbane.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.m4b.maps.CameraUpdate;
import com.google.android.m4b.maps.SupportMapFragment;
import com.google.android.m4b.maps.CameraUpdateFactory;
import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.LocationSource;
import com.google.android.m4b.maps.model.BitmapDescriptorFactory;
import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.GroundOverlayOptions;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;
import com.google.android.m4b.maps.model.MarkerOptions;
import com.google.android.m4b.maps.model.Marker;
import com.google.android.m4b.maps.OnMapReadyCallback;
import com.google.maps.android.ui.IconGenerator;
import com.octo.android.robospice.persistence.DurationInMillis;
import com.alrirex.android.sdk.IALocation;
import com.alrirex.android.sdk.IALocationListener;
import com.alrirex.android.sdk.IALocationManager;
import com.alrirex.android.sdk.IALocationRequest;
import com.alrirex.android.sdk.IARegion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BaseCentreMapFragment extends TrackedFragment implements DialogResultListener, LocationSource,
		GoogleMap.OnCameraChangeListener, OnMapReadyCallback,
		IALocationListener {

	/**
	 * Zoom thresholds read by shouldShowMarker: stores with zoom level 2 appear above 18.0, stores
	 * with any value other than 1 or 2 above 19.25, and amenities above 18.0.
	 */
	public final static float storeZoomDefault = 19.25f;
	public final static float storeZoomLevelTwo = 18.0f;
	public final static float amenityZoom = 18.0f;
	protected Centre centre;
	protected Level currentLevel;
	protected List<Level> levels;
	/**
	 * Each marker added by addStoreMarkers or addAmenityMarkers, mapped to the Store or Amenity it
	 * shows; created lazily by those methods and set to null in onDestroyView.
	 */
	protected Map<Marker, Object> markers;
	protected LocationManager locationManager;
	/**
	 * Most recent indoor fix as a platform Location; it stays null until the first fix, and that
	 * null is what lets onLocationChanged pick the level automatically exactly once.
	 */
	protected Location lastLocation;
	protected GoogleMap map;
	protected LayoutInflater layoutInflater;
	/**
	 * Camera move restored from saved state before the map exists; onMapReady applies it once the
	 * map is available.
	 */
	protected CameraUpdate cameraUpdate;
	protected LinearLayout levelPicker;
	protected LocationSource.OnLocationChangedListener locationChangedListener;
	/**
	 * Name of the level last matched from indoor positioning; it is written even when the match
	 * equals the level already shown.
	 */
	protected String currentLevelName;
	GoogleMap.OnMyLocationButtonClickListener myLocationButtonListener = new MyLocationButtonListener(this);

	private IALocationManager indoorLocationManager;

	private IARegion.Listener regionListener = new IndoorRegionListener(this);

	/**
	 * Whether each indoor fix rotates the camera to the device bearing; read from stored
	 * preferences in onCreate and replaced when the settings dialog is confirmed.
	 */
	private boolean orientateMap;


	/**
	 * Static, so every instance shares the last value parsed in onCreate; a non-integer
	 * default_centre_zoom string makes parseInt throw there.
	 */
	private static int defaultZoom;

	/**
	 * Keeps the camera's current target, zoom and tilt and swaps in only lastLocation's bearing,
	 * animating the turn; map and lastLocation must both be set.
	 */
	private void updateCameraBearing() {
		float zoom = map.getCameraPosition().zoom;
		float tilt = map.getCameraPosition().tilt;
		LatLng target = map.getCameraPosition().target;
		CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(target, zoom, tilt, lastLocation.getBearing()));
		map.animateCamera(cameraUpdate);
	}


	/**
	 * Returns null for null input rather than an empty list. Building a new list means the
	 * in-place reverse in buildLevelPicker never reorders the centre's own level list.
	 */
	public static List<Level> cloneLevels(List<Level> levels) {
		List<Level> clonedLevels = null;
		if (levels != null) {
			clonedLevels = new ArrayList<>();
			for (Level level : levels) {
				clonedLevels.add(level.clone());
			}
		}
		return clonedLevels;
	}


	/**
	 * Only floor-plan regions are acted on: the region id is compared with each level's floor plan
	 * id, and selectLevel, which clears and reloads the map, runs only when the matched level
	 * differs from currentLevel.
	 */
	void selectLevelForRegion(IARegion region) {

		if (region.getType() == IARegion.TYPE_FLOOR_PLAN) {
			String floorPlanId = region.getId();
			for (Level level : levels) {
				if (floorPlanId != null && floorPlanId.equals(level.getIaFloorPlanId())) {
					currentLevelName = level.getName();
					if (!currentLevelName.equals(currentLevel.getName())) {
						selectLevel(level.getName());
					}
				}
			}
		}
	}


	/**
	 * Used when no floor-plan region is known: the fix's integer floor is compared with each
	 * level's elevation, so floor 2 selects a level whose elevation is 2, again reloading only on
	 * a change.
	 */
	private void selectLevelByElevation(int floorLevel) {
		for (Level level : levels) {
			if (floorLevel == level.getElevation()) {
				currentLevelName = level.getName();
				if (!currentLevelName.equals(currentLevel.getName())) {
					selectLevel(level.getName());
				}
			}
		}
	}

	/**
	 * Finds the picker container on first use. With no levels or a single level the picker wrapper
	 * is hidden; otherwise the level list is reversed in place, so options appear in the opposite
	 * order to the centre's list, and one inflated TextView with a LevelClickListener is added per
	 * level.
	 */
	public void buildLevelPicker() {
		Iterator<Level> iter;
		Logger.debug("Building level picker");
		if (levelPicker == null) {
			levelPicker = (LinearLayout) getActivity().findViewById(R.id.centre_level_picker);
		}
		if (levels == null || levels.size() <= 1) {
			getActivity().findViewById(R.id.level_picker_wrap).setVisibility(View.GONE);
		} else {
			Collections.reverse(levels);
			Logger.debug("More than 1 floor, there are " + levels.size() + " floors");
			for (iter = levels.iterator(); iter.hasNext();) {
				Level level = iter.next();
				TextView textView = (TextView) layoutInflater.inflate(R.layout.level_picker_option, levelPicker, false);
				Logger.debug("Building level " + level.getName());
				textView.setText(level.getName());
				textView.setOnClickListener(new LevelClickListener(this, level));
				levelPicker.addView(textView);
			}

		}
		// Runs even when the picker is hidden, so the current level's floor image is still
		// requested; currentLevel must be non-null here.
		selectLevel(currentLevel.getName());

	}

	/**
	 * Asks the hosting BaseActivity's image request manager for the current level's image, passing
	 * 2000 and 2000 as size arguments and the image reference as cache key. The cache duration is
	 * ALWAYS_EXPIRED. FloorImageListener is given the level the request was made for, together
	 * with the map image type.
	 */
	public void fetchGroundOverlay() {
		Logger.debug("Fetching ground overlay for current floor " + currentLevel.getName());

		Context context = getActivity().getApplicationContext();
		AppDataStore dataStore = ((CentreApplication) context).getDataStore();

		((BaseActivity) getActivity()).getImageSpiceManager().execute(
				new ImageRequest(currentLevel.getImage(), dataStore, 2000, 2000, context, ImageType.MAP),
				currentLevel.getImage(), DurationInMillis.ALWAYS_EXPIRED, new FloorImageListener(this, currentLevel, ImageType.MAP, context));
	}

	/** The floor plan over the level's image: the store names on the current level. */
	void loadFloorPlan() {
		addStoreMarkers();
	}

	public abstract void setUpMap();

	/**
	 * One IconGenerator, set up with the store marker layout, no background and the MarkerText
	 * style, renders each store's name as a bitmap. Each bitmap is centred on the store's
	 * coordinates by the 0.5, 0.5 anchor. Only stores whose location lists the current level's
	 * name are added, and each starts visible or hidden according to shouldShowMarker at the
	 * present zoom.
	 */
	@SuppressLint("InflateParams")
	public void addStoreMarkers() {
		Logger.debug("Adding stores as markers to the map on floor " + currentLevel.getName());
		if (markers == null) {
			markers = new HashMap<>();
		}

		IconGenerator iconGenerator = new IconGenerator(getActivity()
				.getApplicationContext());
		// A null parent is passed because the view is only used as icon content and never
		// attached; this is why the lint check is suppressed.
		View view = layoutInflater.inflate(R.layout.marker_store, null);
		iconGenerator.setContentView(view);
		iconGenerator.setBackground(null);
		iconGenerator.setTextAppearance(R.style.MarkerText);

		for (Store store : centre.getStores()) {
			// Only add a store if its location is on the currently selected level
			if (store.getLocation().getLevels().contains(currentLevel.getName())) {
				Logger.debug("Adding a marker for " + store.getName());
				Bitmap bitmap = iconGenerator.makeIcon(store.getName());
				LatLng latLng = new LatLng(store.getLocation().getLatitude(), store.getLocation().getLongitude());
				MarkerOptions markerOptions = new MarkerOptions().position(latLng);
				markerOptions.anchor(0.5f, 0.5f);
				markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));

				Marker marker = map.addMarker(markerOptions);
				marker.setVisible(shouldShowMarker(store, map.getCameraPosition().zoom));
				markers.put(marker, store);
			}

		}
	}

	/**
	 * Draws the centre's filtered amenities on the current level. Each amenity type is mapped to
	 * an icon resource decoded through decodeSampledBitmapFromResource with 50 and 50, and the
	 * markers keep the default anchor. Amenity visibility is set only here, because onCameraChange
	 * recomputes store markers only.
	 */
	public void addAmenityMarkers() {
		Logger.debug("Adding amenities as markers to the map on floor " + currentLevel.getName());

		if (markers == null) {
			markers = new HashMap<>();
		}

		for (Amenity amenity : centre.getFilteredAmenities()) {
			// Only add an amenity if its location is on the currently selected level
			if (amenity.getLocation().getLevels().contains(currentLevel.getName())) {
				Logger.debug("Adding a marker for " + amenity.getName());
				LatLng latLng = new LatLng(amenity.getLocation().getLatitude(), amenity.getLocation().getLongitude());
				MarkerOptions markerOptions = new MarkerOptions().position(latLng);
				AmenityType type = AmenityType.getAmenityType(amenity.getType());
				markerOptions.icon(BitmapDescriptorFactory.fromBitmap(Util.decodeSampledBitmapFromResource(getResources(),
						type.getIcon(), 50, 50)));
				Marker marker = map.addMarker(markerOptions);
				marker.setVisible(shouldShowMarker(amenity, map.getCameraPosition().zoom));
				markers.put(marker, amenity);
			}

		}
	}

	/**
	 * Matches the default_floor string resource against level names. If nothing matches it falls
	 * back to element 0 of centre.getLevels(), which throws when the centre has no levels.
	 */
	public Level findDefaultLevel() {
		String floorNamePreference = getString(R.string.default_floor);

		for (Level level : levels) {
			if (level.getName().equals(floorNamePreference)) {
				return level;
			}
		}
		// If we were unable to find the default selected floor, return the first one in the list
		return centre.getLevels().get(0);
	}

	@Override
	public void deactivate() {
		indoorLocationManager.removeLocationUpdates(this);
	}


	public void showConfigureDialog() {
		// This fragment is handed to the settings dialog, and onConfirm below handles the
		// confirmed result.
		MapSettingsFragment fragment = MapSettingsFragment.newInstance(this);
		fragment.show(getFragmentManager(), MapSettingsFragment.class.toString());
	}

	public void openSearch() {
		Logger.debug("opening search");
		Intent intent = new Intent(getActivity().getApplicationContext(), CentreSearchActivity.class);

		startActivity(intent);
		// Slides the search screen in from the right, with no exit animation for the map screen.
		getActivity().overridePendingTransition(R.anim.slide_over_right, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger.debug("Creating view");
		// centre and levels are null here only after onDestroyView, because onCreate already set
		// them, so a rebuilt view reloads fresh copies.
		if (centre == null) {
			centre = ((CentreApplication) getActivity().getApplicationContext()).getCentre();
			levels = cloneLevels(centre.getLevels());
		}

		if (currentLevel == null) {
			currentLevel = findDefaultLevel();
		}

		layoutInflater = inflater;
		int availablity = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity().getApplicationContext());

		// The map is created only when Play services report SUCCESS; otherwise an analytics event
		// is logged and the platform error dialog is shown with request code 1, leaving map null.
		if (availablity == ConnectionResult.SUCCESS) {
			Logger.info("Google play services is enabled");
			locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

			// Saved state holds the CameraPosition under "location" and the level name under
			// "selected_level"; a name that matches no level keeps the default level.
			if (savedInstanceState != null) {
				CameraPosition position = savedInstanceState.getParcelable("location");
				if (position != null) {
					Logger.debug("Restoring camera state");
					cameraUpdate = CameraUpdateFactory.newLatLngZoom(position.target, position.zoom);
				}
				String selectedLevelString = savedInstanceState.getString("selected_level");
				for (Level level : levels) {
					if (level.getName().equals(selectedLevelString)) {
						Logger.debug("Selecting floor from savedInstanceState " + level.getName());
						currentLevel = level;
						break;
					}
				}
			}

			// The map is added as a child fragment in nav_map. getMapAsync calls onMapReady later,
			// so map stays null until then.
			SupportMapFragment mapFragment = SupportMapFragment.newInstance();
			FragmentTransaction ft = getChildFragmentManager().beginTransaction();
			ft.add(R.id.nav_map, mapFragment);
			ft.commit();

			mapFragment.getMapAsync(this);

		} else {
			Logger.warn("No google play services: " + availablity);
			getAnalytics().trackEvent(R.string.ga_category_view, R.string.ga_action_open,
					R.string.ga_label_play_services_not_installed_dialog);
			Dialog dialog = GooglePlayServicesUtil.getErrorDialog(availablity, getActivity(), 1);
			dialog.show();
		}

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Stretches the bitmap over the level's south-west and north-east corners with zero bearing,
	 * so the image must already be drawn north-up to line up with the map.
	 */
	protected GroundOverlayOptions createGroundOverlayOptions(Bitmap bitmap, Level level) {
		Logger.debug("Returning ground overlay options for level " + level);

		GroundOverlayOptions options = new GroundOverlayOptions();
		LatLng southWest = new LatLng(level.getSouthWest().getLat(), level.getSouthWest().getLng());
		LatLng northEast = new LatLng(level.getNorthEast().getLat(), level.getNorthEast().getLng());
		options.positionFromBounds(new LatLngBounds(southWest, northEast));
		options.image(BitmapDescriptorFactory.fromBitmap(bitmap));
		options.bearing(0);
		return options;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs before onCreateView: it sets the default zoom, centre, copied levels and default
		// level, and takes the indoor location manager from the host, which must be a
		// BaseActivity.
		super.onCreate(savedInstanceState);
		Logger.debug("Doing BaseCentreMapFragment create");
		defaultZoom = Integer.parseInt(getResources().getString(R.string.default_centre_zoom));
		Logger.debug("Default zoom: " + defaultZoom);

		Context context = getActivity().getApplicationContext();
		centre = ((CentreApplication) context).getCentre();
		levels = cloneLevels(centre.getLevels());
		currentLevel = findDefaultLevel();

		indoorLocationManager = ((BaseActivity) getActivity()).getLocationManager();

		PreferencesDao configurationService = new PreferencesDao(getActivity().getApplicationContext());
		orientateMap = configurationService.loadPreferences().isOrientateMap();
	}

	@Override
	public void onConfirm(DialogFragment dialog) {
		// The dialog must be a MapSettingsFragment. Only the orientation flag is reapplied, and it
		// takes effect on the next location fix.
		MapSettingsFragment settingsFragment = (MapSettingsFragment) dialog;

		orientateMap = settingsFragment.getPreferences().isOrientateMap();

		dialog.dismiss();

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.map, menu);
	}

	/**
	 * Jumps to the model location without animation at the default zoom from resources; the map
	 * must already be ready.
	 */
	public void moveCamera(au.com.selnozo.model.Location location) {
		double lat = location.getLatitude();
		double lng = location.getLongitude();
		LatLng latLng = new LatLng(lat, lng);
		Logger.debug("Camera update: " + latLng.latitude + ", " + latLng.longitude);

		CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latLng, defaultZoom);
		map.moveCamera(update);
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		Logger.debug("Map is ready for use");
		map = googleMap;
		// If we have an update telling the map needs to scroll to a given location before it is ready, move the camera!
		if (cameraUpdate != null) {
			map.moveCamera(cameraUpdate);
		}
		// Register map listeners
		map.setLocationSource(this);
		map.setOnMarkerClickListener(new MarkerClickListener(this));
		map.setOnMyLocationButtonClickListener(myLocationButtonListener);
		map.setOnCameraChangeListener(this);
		indoorLocationManager.registerRegionListener(regionListener);
		setUpMap();
	}

	public abstract void onMarkerSelected(Marker marker);

	public abstract void onCameraPositionChanged(CameraPosition cameraPosition);

	@Override
	public void activate(LocationSource.OnLocationChangedListener locationChangedListener) {
		this.locationChangedListener = locationChangedListener;
		// Start listening to location updates
		if (indoorLocationManager != null) {
			indoorLocationManager.requestLocationUpdates(IALocationRequest.create(), this);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
		case R.id.action_search:
			openSearch();
			break;
		case R.id.action_configure:
			Logger.debug("Launching configure dialog");
			showConfigureDialog();
			break;
		default:
			// Items not handled here fall through to the superclass, and its result is returned.
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	/**
	 * The thresholds are strict. For example, a store with zoom level 2 is hidden at zoom 18.0 and
	 * shown at 18.5, and a store with zoom level 1 is shown at any zoom. Any object that is
	 * neither a Store nor an Amenity is hidden.
	 */
	public boolean shouldShowMarker(Object object, float zoom) {
		boolean shouldShow = true;
		if (object instanceof Store) {
			Store store = (Store) object;
			if (store.getZoomLevel() == 1) {
				shouldShow = true;
			} else if (store.getZoomLevel() == 2) {
				shouldShow = (zoom > storeZoomLevelTwo);
			} else {
				shouldShow = (zoom > storeZoomDefault);
			}
		} else if (object instanceof Amenity) {
			shouldShow = (zoom > amenityZoom);
		} else {
			shouldShow = false;
		}
		return shouldShow;
	}

	@Override
	public void onCameraChange(CameraPosition position) {
		Logger.debug("Camera changed");
		if (markers != null) {
			Set<Marker> keys = markers.keySet();
			Iterator<Marker> iter = keys.iterator();
			while (iter.hasNext()) {
				Marker marker = iter.next();
				Object object = markers.get(marker);
				if (object instanceof Store) {
					marker.setVisible(shouldShowMarker(object, position.zoom));
				}
			}
		}

		onCameraPositionChanged(position);
	}

	public abstract void onLevelSelected(String level);

	/**
	 * Clears every map feature first, then highlights the picker option whose text equals the name
	 * and resets all the others. A matching level becomes currentLevel and its floor image is
	 * requested. onLevelSelected runs even when no level matched.
	 */
	public void selectLevel(String levelName) {
		Logger.debug("Selecting floor: " + levelName);
		int childCount = levelPicker == null ? 0 : levelPicker.getChildCount();
		if (map != null) {
			Logger.debug("Clearing map features");
			map.clear();
		}
		for (int i = 0; i < childCount; i++) {
			TextView child = (TextView) levelPicker.getChildAt(i);
			if (child.getText().equals(levelName)) {
				child.setTextColor(getResources().getColor(R.color.white));
				child.setBackgroundResource(R.drawable.floor_select);
			} else {
				child.setTextColor(getResources().getColor(R.color.black));
				child.setBackgroundResource(R.drawable.action_button);
			}
		}

		for (Level level : levels) {
			if (level.getName().equals(levelName)) {
				Logger.debug("Setting new selected floor and requesting overlay");
				currentLevel = level;
				fetchGroundOverlay();
			}
		}

		onLevelSelected(levelName);
	}

	@Override
	public void onDestroyView() {
		Logger.debug("Destroying view");
		deactivate();
		indoorLocationManager.unregisterRegionListener(regionListener);
		super.onDestroyView();
		layoutInflater = null;
		centre = null;
		levels = null;
		markers = null;
		currentLevel = null;
		locationManager = null;
		map = null;
		levelPicker = null;
	}

	@Override
	public void onLocationChanged(IALocation location) {
		Logger.debug("Latitude: " + location.getLatitude() + "\nLongitude: "
				+ location.getLongitude() + "\nFloor(int):" + location.getFloorLevel());
		if (lastLocation == null) {
			IARegion region = location.getRegion();
			if ((region != null) && (region.getType() == IARegion.TYPE_FLOOR_PLAN)) {
				selectLevelForRegion(region);
			} else {
				selectLevelByElevation(location.getFloorLevel());
			}
		}

		lastLocation = location.toLocation();
		locationChangedListener.onLocationChanged(lastLocation);

		if (orientateMap) {
			updateCameraBearing();
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		Logger.debug("Status change: " + provider + "i: " + status + "\n" + extras);
	}
}

/*
 * Plots a list of search results (stores, amenities and news events) on the centre map, one level
 * at a time. onCreate reads the results from the arguments, adds to the level list each level that
 * a result sits on and that belongs to a centre car park, and picks a starting level. Each level
 * change drops pins for the results on that level, records them in markerTargets and builds a
 * camera fit around them. The fit is animated at once if the map has loaded; otherwise
 * CameraFitCallback applies it on load. Tapping a pin slides up the info bar with the result's
 * name.
 */
package au.com.selnozo.fragment.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import au.com.selnozo.model.Amenity;
import au.com.selnozo.model.CarPark;
import au.com.selnozo.model.Level;
import au.com.selnozo.model.NewsEvent;
import au.com.selnozo.model.Store;
import au.com.selnozo.model.map.NavigableDestination;
import au.com.selnozo.util.LevelComparator;
import au.com.selnozo.util.Util;

import util.logging.Logger;

import com.colonial.cfsgam.myerbrisbane.R;
import com.google.android.m4b.maps.CameraUpdateFactory;
import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.model.BitmapDescriptorFactory;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;
import com.google.android.m4b.maps.model.Marker;
import com.google.android.m4b.maps.model.MarkerOptions;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Provide a fragment containing a map for search results.
 */
public class SearchResultsMapFragment extends CentreMapFragment implements GoogleMap.OnMapClickListener {

    /**
     * Holds Store, Amenity and NewsEvent objects; any other type is skipped by every loop here.
     */
    private List<Object> searchResults;
    /**
     * Maps each pin added for the current level to the search result it stands for, and is cleared
     * on every level change.
     */
    private Map<Marker, Object> markerTargets;
    /**
     * Set by CameraFitCallback once the map has loaded; until then onLevelSelected only stores the
     * camera fit.
     */
    boolean mapLoaded = false;

    /**
     * Collect the levels for the markers we are going to display.
     */
    private void collectLevelsFromResults() {
        // Levels are looked up by name across all car parks; if two car parks share a level name,
        // the later one's Level wins.
        List<CarPark> carParks = centre.getCarParks();
        Map<String, Boolean> found = new HashMap<String, Boolean>();
        Map<String, Level> levelMap = new HashMap<String, Level>();
        // With no car parks nothing is added and the list is not sorted.
        if (carParks != null) {
            // Assemble a map of Level objects
            for (CarPark carpark : carParks) {
                for (Level level : carpark.getLevels()) {
                    levelMap.put(level.getName(), level);
                }
            }
            // Iterate over search results and collect the Level objects
            for (Object result : searchResults) {
                if (result instanceof Store) {
                    for (String levelName : ((Store)result).getLocation().getLevels()) {
                        // found keeps a level from being added twice in this pass: a store on L1
                        // and L2 plus an amenity on L2 adds L1 and L2 once each. Names with no
                        // matching car park level are ignored.
                        if (levelMap.containsKey(levelName) && !found.containsKey(levelName)) {
                            levels.add(levelMap.get(levelName));
                            found.put(levelName, true);
                        }
                    }
                } else if (result instanceof Amenity) {
                    for (String levelName : ((Amenity)result).getLocation().getLevels()) {
                        if (levelMap.containsKey(levelName) && !found.containsKey(levelName)) {
                            levels.add(levelMap.get(levelName));
                            found.put(levelName, true);
                        }
                    }
                } else if (result instanceof NewsEvent) {
                    NewsEvent event = (NewsEvent)result;
                    // Unlike stores and amenities, a news event's location and level list are
                    // checked for null and emptiness before use.
                    if (event.getLocation() != null && event.getLocation().getLevels() != null &&
                            event.getLocation().getLevels().size() > 0) {
                        for (String levelName : event.getLocation().getLevels()) {
                            if (levelMap.containsKey(levelName) && !found.containsKey(levelName)) {
                                levels.add(levelMap.get(levelName));
                                found.put(levelName, true);
                            }
                        }
                    }
                }
            }
            // Sort the levels so we maintain their above/below relationship
            Collections.sort(levels, new LevelComparator());
        }
    }

    /**
     * Return a new instance of this class, properly initialized with arguments.
     *
     * @param results the search results to show
     * @return a new instance of this class
     */
    public static SearchResultsMapFragment newInstance(List<Object> results) {
        Logger.debug("New instance of fragment with search results: " + results);
        SearchResultsMapFragment fragment = new SearchResultsMapFragment();
        Bundle args = new Bundle();
        // The list is stored as a Serializable, so the List passed in must be serializable at run
        // time or the cast throws ClassCastException.
        args.putSerializable("search_results", (Serializable)results);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUpMap() {
        Logger.debug("Camera update to fit bounds of search results");
        // CameraFitCallback later sets mapLoaded and applies any stored cameraUpdate.
        super.setUpMap();
        map.setOnMapLoadedCallback(new CameraFitCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.debug("Creating fragment");
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Unchecked cast: the arguments hold whatever list newInstance was given.
            searchResults = (List<Object>)getArguments().getSerializable("search_results");
        }

        markerTargets = new HashMap<Marker, Object>();
        // Runs after super.onCreate, and the levels it finds are appended to the inherited levels
        // list.
        collectLevelsFromResults();

        // Find default level
        boolean foundDefault = false;
        // Each examined result overwrites defaultLevel, so if none matches, the last store,
        // amenity or located news event decides the fallback.
        String defaultLevel = "";
        Logger.debug("Looping over search results to find a default level");
        for (Object result : searchResults) {
            if (result instanceof Store) {
                Store store = (Store)result;
                defaultLevel = store.getLevel();
                // The search stops at the first result that is also on the current level, and then
                // the current level is kept.
                if (store.getLocation().getLevels().contains(currentLevel.getName())) {
                    Logger.debug("Using default level " + currentLevel.getName() + " as selected floor");
                    foundDefault = true;
                    break;
                }
            } else if (result instanceof Amenity) {
                Amenity amenity = (Amenity)result;
                defaultLevel = amenity.getLevel();
                if (amenity.getLocation().getLevels().contains(currentLevel.getName())) {
                    Logger.debug("Using default level " + currentLevel.getName() + " as selected floor");
                    foundDefault = true;
                    break;
                }
            } else if (result instanceof NewsEvent) {
                NewsEvent newsEvent = (NewsEvent)result;
                if (newsEvent.getLocation() != null && newsEvent.getLocation().getLevels() != null &&
                        newsEvent.getLocation().getLevels().size() > 0) {
                    defaultLevel = newsEvent.getLevel();
                    if (newsEvent.getLocation().getLevels().contains(currentLevel.getName())) {
                        Logger.debug("Using default level " + currentLevel.getName() + " as selected floor");
                        foundDefault = true;
                        break;
                    }
                }
            }
        }

        // Handle defaulting to a safe floor
        if (!foundDefault) {
            // Switches to the level named by defaultLevel if it is in the level list, otherwise
            // currentLevel stays as it was; for example, results on L2 then L3 while on L1 end on
            // L3.
            for (Level level : levels) {
                if (defaultLevel.equals(level.getName())) {
                    currentLevel = level;
                    Logger.debug("Using " + currentLevel.getName() + " as selected floor");
                    break;
                }
            }
        }
    }

    @Override
    public void onMarkerSelected(Marker marker) {
        Logger.debug("Handling marker click event");
        // The info bar slides up only on the first selection; later selections just update its
        // content.
        if (!infoBarShown) {
            Logger.debug("Opening info bar for marker");
            infoBar.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.slide_up);
            infoBar.startAnimation(anim);
            infoBarShown = true;
        }

        // Search result pins are looked up in markerTargets first, and any other marker is
        // resolved through the inherited markers map; either target must be a NavigableDestination
        // or the cast fails.
        if (markerTargets.containsKey(marker)) {
            destination = (NavigableDestination)markerTargets.get(marker);
        } else {
            destination = (NavigableDestination)markers.get(marker);
        }

        getAnalytics().trackEvent(R.string.ga_category_map, R.string.ga_action_marker_click, destination.getName());

        // Stores and news events show the extra store section of the info bar; other destinations
        // hide it.
        if (destination instanceof Store) {
            infoBarStore.setVisibility(View.VISIBLE);
        } else if (destination instanceof NewsEvent) {
            infoBarStore.setVisibility(View.VISIBLE);
        } else {
            infoBarStore.setVisibility(View.GONE);
        }

        infoBarText.setText(Util.getDestinationDisplayName(destination));

        Logger.debug("Info bar showing for " + infoBarText.getText());
    }

    @Override
    public void onLevelSelected(String level) {
        // super runs first, then markerTargets is cleared so it lists only the pins for the new
        // level.
        super.onLevelSelected(level);
        markerTargets.clear();
        Logger.debug("Doing level change");
        if (searchResults != null && searchResults.size() > 0) {
            // The bounds grow around every pin placed on this level and are used only if at least
            // one pin was added.
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            boolean foundMarker = false;
            for (Object result : searchResults) {
                if (result instanceof Store) {
                    Store store = (Store)result;
                    if (store.getLocation().getLevels().contains(level)) {
                        Logger.debug("Adding pin for " + store.getName());
                        // Latitude is nudged north by 0.00001 degrees; the anchor puts the icon's
                        // bottom centre on that point and defaultMarker(28f) tints it with hue 28.
                        LatLng latLng = new LatLng(store.getLocation().getLatitude() + 0.00001, store.getLocation().getLongitude());
                        boundsBuilder.include(latLng);
                        MarkerOptions options = new MarkerOptions().position(latLng);
                        options.anchor(0.5f, 1f);
                        options.icon(BitmapDescriptorFactory.defaultMarker(28f));
                        Marker marker = map.addMarker(options);
                        markerTargets.put(marker, store);
                        foundMarker = true;
                    }
                } else if (result instanceof Amenity) {
                    Amenity amenity = (Amenity)result;
                    if (amenity.getLocation().getLevels().contains(level)) {
                        Logger.debug("Adding pin for " + amenity.getName());
                        LatLng latLng = new LatLng(amenity.getLocation().getLatitude() + 0.00001, amenity.getLocation().getLongitude());
                        boundsBuilder.include(latLng);
                        MarkerOptions options = new MarkerOptions().position(latLng);
                        options.anchor(0.5f, 1f);
                        options.icon(BitmapDescriptorFactory.defaultMarker(28f));
                        Marker marker = map.addMarker(options);
                        markerTargets.put(marker, amenity);
                        foundMarker = true;
                    }
                } else if (result instanceof NewsEvent) {
                    NewsEvent newsEvent = (NewsEvent)result;
                    if (newsEvent.getLocation() != null && newsEvent.getLocation().getLevels() != null &&
                            newsEvent.getLocation().getLevels().size() > 0) {
                        if (newsEvent.getLocation().getLevels().contains(level)) {
                            Logger.debug("Adding pin for " + newsEvent.getHeadline());
                            LatLng latLng = new LatLng(newsEvent.getLocation().getLatitude() + 0.00001, newsEvent.getLocation().getLongitude());
                            boundsBuilder.include(latLng);
                            MarkerOptions options = new MarkerOptions().position(latLng);
                            options.anchor(0.5f, 1f);
                            options.icon(BitmapDescriptorFactory.defaultMarker(28f));
                            Marker marker = map.addMarker(options);
                            markerTargets.put(marker, newsEvent);
                            foundMarker = true;
                        }
                    }
                }
            }
            if (foundMarker) {
                // Kept in cameraUpdate with 250 pixels of padding, so CameraFitCallback can apply
                // it if the map has not loaded yet.
                cameraUpdate = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 250);
                if (mapLoaded) {
                    map.animateCamera(cameraUpdate);
                }
            }
        } else {
            // Empty or missing results leave this level without pins and the camera unmoved by
            // this method.
            Logger.warn("Search results passed as an extra are empty");
        }
    }
}

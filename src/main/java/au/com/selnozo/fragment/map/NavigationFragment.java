package au.com.selnozo.fragment.map;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.selnozo.activity.BaseActivity;
import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.database.NavigationPointDao;
import au.com.selnozo.database.PreferencesDao;
import au.com.selnozo.model.Amenity;
import au.com.selnozo.model.CarPark;
import au.com.selnozo.model.Level;
import au.com.selnozo.model.Point;
import au.com.selnozo.model.Preferences;
import au.com.selnozo.model.map.Djikstra;
import au.com.selnozo.model.map.Edge;
import au.com.selnozo.model.map.NavigableDestination;
import au.com.selnozo.model.map.NavigationStep;
import au.com.selnozo.model.map.SavedCarPark;
import au.com.selnozo.model.map.Vertex;
import au.com.selnozo.util.AmenityType;
import au.com.selnozo.util.LevelComparator;
import au.com.selnozo.util.Util;

import com.colonial.cfsgam.myerbrisbane.R;

import util.logging.Logger;

import com.google.android.m4b.maps.CameraUpdate;
import com.google.android.m4b.maps.CameraUpdateFactory;
import com.google.android.m4b.maps.model.BitmapDescriptorFactory;
import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;
import com.google.android.m4b.maps.model.Marker;
import com.google.android.m4b.maps.model.MarkerOptions;
import com.google.android.m4b.maps.model.PolylineOptions;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * NavigationFragment
 * <p/>
 * Displays a map with the route to destination.
 * <br>
 * Loads the navigation points of each level to determine walkable places.
 * <br>
 * Then Djikstra's pathfinding algorithm is applied to calculate the shortest distance.
 * <br>
 * Then using a ShortestPathTask, a list of steps is created to be rendered
 * in a Floor by Floor fashion.
 * <br>
 * Displays a path indicating the recommended walking directions and markers where
 * the user enters and exits a different level, together with the destination,
 * distance, and direction.
 *
 */
public class NavigationFragment extends BaseCentreMapFragment implements DialogResultListener {
    /** DecimalFormat to round meter measurements */
    private NumberFormat distanceFormat = new DecimalFormat("#0");

    /** Stores whether the start and the destination are on the same car park level */
    private boolean sameLevel;

    /** Store whether the starting level had to be loaded from a car park */
    private boolean startLevelKnown;

    /** Store whether the destination level had to be loaded from a car park */
    private boolean destLevelKnown;

    /** Store whether the given amenity is the destination itself, rather than the closest one of its type */
    private boolean amenityLocationKnown;

    /** Store a LatLng for where we want to start navigation from */
    private LatLng startLatLng;

    /** Store all floors and their computed vertices so that Djikstra algorithm can be applied */
    private Map<String, List<Vertex>> levelVertices;

    /** Store all the steps to be taken */
    List<NavigationStep> steps;

    /** The level to start on */
    String startLevel;

    /** The level to end on */
    String destLevel;

    /** Where to start navigation from */
    NavigableDestination startDest;

    /** Where to end navigation */
    NavigableDestination endDest;

    /** Task to run in the background to calculate shortest path */
    private ShortestPathTask routeTask;

    /** Track the current step to navigate to */
    int stepIndex = 0;

    /** References to the layout views */
    LinearLayout progressLayout;
    private TextView destinationLevelText;
    private TextView stepDirectionText;
    private LinearLayout nextButton;
    private LinearLayout prevButton;

    /** Store user preferences */
    private Preferences preferences;

    /**
     * Callback for the user is enabling or disabling certain types of pathing.
     * Will Re-initialise variables and recalculate the entire path and draw
     * first step.
     *
     * @param dialog object passed back by the settings dialog
     */
    @Override
    public void onConfirm(DialogFragment dialog) {
        dialog.dismiss();

        // Load preferences and update
        preferences = (new PreferencesDao(getActivity().getApplicationContext())).loadPreferences();
        Logger.log("Post-Interaction preferences: Stairs: " + preferences.isStairsEnabled()
                + ", Travelators: " + preferences.isTravelatorsEnabled()
                + ", Escalators: " + preferences.isEscalatorsEnabled());

        // Show progress indicator
        progressLayout.setVisibility(View.VISIBLE);

        // Re-initialise the path finding variables
        initVariables();

        // Only a task still RUNNING is cancelled; a finished one is simply replaced. The level
        // flags from resolveLevelFlags are kept as they were; only preferences and the path
        // variables are refreshed.
        if (routeTask != null && routeTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            routeTask.cancel(true);
        }
        // re-compute the path on a background thread
        getAnalytics().trackNavigationAvoids(preferences);
        getAnalytics().trackEvent(
                R.string.ga_category_navigation,
                R.string.ga_action_navigate_in_centre,
                R.string.ga_label_recalculate
        );
        // A new task is needed on every run, since an AsyncTask instance can be executed only
        // once.
        routeTask = new ShortestPathTask(this);
        routeTask.execute();
    }

    /**
     * Resolve whether a start and end floor is known or not.
     */
    private void resolveLevelFlags() {
        // Resolve if the level is found on any car park floors so that navigation can be built
        destLevelKnown = this.ensureLevelLoaded(destLevel);
        startLevelKnown = this.ensureLevelLoaded(startLevel);

        // sameLevel is only ever set to true here and nothing in this method clears it. Start and
        // destination must both be on the same car park level.
        if (destLevelKnown) {
            // Flag whether the start and end are on the same floor
            if (destLevel.equals(startLevel)) {
                sameLevel = true;
            }
        }
    }

    /**
     * Initialise all instance variables.
     */
    private void initVariables() {
        Logger.log("Initialising variables");
        steps = new ArrayList<>();

        // Load the current floor
        for (Level l : levels) {
            // If several levels share the name the last one wins; if none match, currentLevel
            // keeps its previous value.
            if (l.getName().equals(startLevel)) {
                currentLevel = l;
            }
        }
        // Load vertex information about every building and car park floor
        levelVertices = new HashMap<>();
        // The copy below is a new list holding the same Vertex objects, so the reset in
        // cleanVertices also changes the vertices held by each Level. Levels without vertices get
        // no entry in the map at all.
        for (Level l : levels) {
            if (l.getNavigationVertices() == null || l.getNavigationVertices().size() <= 0) {
                continue;
            }
            // Copy the previous results because we're going to change their 'distance'
            List<Vertex> copy = new ArrayList<>(l.getNavigationVertices());

            // As we use the same vertices for each algorithm run, clean them up!
            copy = cleanVertices(copy);

            // Add to the map for further processing
            levelVertices.put(l.getName(), copy);
        }

        // Reset the step index
        stepIndex = 0;
    }

    /**
     * Builds a NavigationFragment instance and prepares arguments for when this fragment
     * is to be displayed. The starting step is then resolved by the setUpMap
     * listener method.
     *
     * @param startLevel string identifier of the level where to start navigation
     * @param destLevel string identifier of the level where to navigate to
     * @param fromLocation destination where to start navigation from
     * @param destDest destination to navigate to
     * @param amenityLocationKnown true if the given amenity is the destination itself
     *
     * @return NavigationFragment instance of the constructed navigation fragment
     */
    public static NavigationFragment newInstance(
            String startLevel,
            String destLevel,
            NavigableDestination fromLocation,
            NavigableDestination destDest,
            boolean amenityLocationKnown) {
        Logger.log("Instantiating new NavigationFragment instance");
        Logger.log("newInstance(" + startLevel + ", " + destLevel + ", " + fromLocation + ", "
                + destDest + ", " + amenityLocationKnown + ")");

        NavigationFragment fragment = new NavigationFragment();

        // Load arguments
        Bundle args = new Bundle();
        // These keys must match the ones read back in loadArguments; a mismatch leaves the
        // fields null.
        args.putString("start_level", startLevel);
        args.putString("dest_level", destLevel);
        args.putSerializable("start_dest", fromLocation);
        args.putSerializable("end_dest", destDest);
        args.putBoolean("amenity_location_known", amenityLocationKnown);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Updates the references available to this class fragment from the arguments Bundle,
     * loads the user preferences and initialises the path finding variables.
     * <br>
     * Once the configuration is loaded, the SetUpMap listener method will make sure
     * that the navigation is actually calculated and shortest paths applied.
     */
    private void loadArguments() {
        // Arguments are read before resolveLevelFlags and initVariables because both use
        // startLevel and destLevel. resolveLevelFlags must also run before initVariables, since it
        // may add car park levels that initVariables then scans.
        if (getArguments() != null) {
            Logger.log("Initialising members from arguments");
            startLevel = getArguments().getString("start_level");
            destLevel = getArguments().getString("dest_level");
            startDest = (NavigableDestination) getArguments().getSerializable("start_dest");
            if (startDest != null) {
                startLatLng = startDest.getLatLng();
            }
            endDest = (NavigableDestination) getArguments().getSerializable("end_dest");
            Logger.log("NAVIGATION ARGS:  "
                    + "Start level: " + startLevel
                    + " Start loc: " + startLatLng
                    + " Destination: " + endDest);
            // For any destination that is not an Amenity, amenityLocationKnown keeps its default
            // of false.
            if (endDest instanceof Amenity) {
                amenityLocationKnown = getArguments().getBoolean("amenity_location_known");
            }
        }
        // Load the user preferences about navigation
        preferences = (new PreferencesDao(getActivity().getApplicationContext())).loadPreferences();

        // Check that the level that we are going to is known
        resolveLevelFlags();

        // Initialise the path finding variables
        this.initVariables();
    }

    /**
     * Render a step using the map, drawing the appropriate markers and path.
     *
     * @param step NavigationStep instance to represent
     */
    void renderStep(NavigationStep step) {
        Logger.log("Rendering step " + stepIndex);
        // Set the level to display the step on, calling the super method
        super.selectLevel(step.getLevel());

        drawDestinationMarker(step);
        drawStartMarker(step);
        drawPath(step.getPath());

        // Update displayed information
        destinationLevelText.setText(getResources().getString(R.string.nav_destination_level) + " " + destLevel);
        stepDirectionText.setText(step.getInstruction());

        // Show/Hide previous/next buttons
        if (step.getNext() != null) {
            // The buttons follow the links set when the steps were built; a lone step shows
            // neither button.
            nextButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.GONE);
        }
        if (step.getPrevious() != null) {
            prevButton.setVisibility(View.VISIBLE);
        } else {
            prevButton.setVisibility(View.GONE);
        }
    }

    /**
     * Helper function to create step information about vertices that are on
     * the same floor.
     *
     * @param end Vertex to finish the step
     * @param level String location of the floor
     * @param distance double meter distance between the first and last vertices along the shortest
     *                        path
     * @param vertices List of Vertex instances visited on the path (shortest path)
     * @param lastStep indicates if this is the last step of the navigation process
     */
    private void createStep(Vertex end, String level, double distance, List<Vertex> vertices, boolean lastStep) {
        Logger.log("Creating step");
        NavigationStep stepObj = new NavigationStep();
        stepObj.setLevel(level);
        stepObj.setDistance(distance);
        if (level.equals(destLevel) && lastStep) {
            Logger.log("Last step - on destination level");
            // Instructions are only set while isAdded() holds; otherwise the step is added without
            // instruction text.
            if (isAdded()) {
                String destinationName = endDest.getName();
                String destType = destinationName;

                // Re-adjust the destination name for an Amenity
                if (endDest instanceof Amenity) {
                    AmenityType type = AmenityType.getAmenityType(((Amenity) endDest).getType());
                    // An amenity destination is named by its type, e.g. "the escalator", rather
                    // than by its own name.
                    destType = "the " + type.getName().toLowerCase();
                } else if (endDest instanceof SavedCarPark) {
                    destType = getString(R.string.nav_your_car);
                }

                // For a car park destination level, the summed edge distance is replaced by the
                // straight-line distance from the end vertex to the destination.
                if (destLevelKnown) {
                    // recalculate the remaining distance from the end vertex to the destination
                    float[] distArr = new float[3];
                    Location.distanceBetween(endDest.getLatLng().latitude, endDest.getLatLng().longitude,
                            end.getLatLng().latitude, end.getLatLng().longitude,
                            distArr);

                    distance = distArr[0];
                    stepObj.setDistance(distance);
                }

                // distanceFormat "#0" prints whole meters with no decimals, so 12.6 shows as "13"
                // and 0.4 as "0".
                String instruction = getResources().getString(R.string.nav_final_step1) + " "
                        + distanceFormat.format(distance)
                        + getResources().getString(R.string.nav_final_step2) + destType;
                stepObj.setInstruction(instruction);
            }
        } else {
            // If we're on a floor other than the destination floor
            // set instruction for where to go next
            AmenityType endType = vertices.get(vertices.size() - 1).getType();
            // createStep reads the last vertex of the list, so the list passed in must not be
            // empty. When that vertex is a typed amenity such as stairs, its type names where to
            // go. Otherwise it falls back to the destination's amenity type, then the destination
            // name.
            String destType;
            if (endType != null) {
                destType = endType.getName().toLowerCase(Locale.ENGLISH);
            } else if (endDest instanceof Amenity) {
                destType = AmenityType.getAmenityType(((Amenity) endDest).getType()).getName();
            } else {
                destType = endDest.getName();
            }

            if (isAdded()) {
                String instruction = getResources().getString(R.string.nav_intermediate_step1) + " "
                        + destType.toLowerCase() + "\n"
                        + getResources().getString(R.string.nav_intermediate_step2) + " "
                        + end.getLevel() + "...";

                stepObj.setInstruction(instruction);
            }
        }
        stepObj.setPath(vertices);

        Logger.log("Adding step " + stepObj);
        steps.add(stepObj);
    }

    /**
     * Initialises navigation.
     * <br>
     * 1) Loads vertices for each floor from the stored navigation points if none are loaded yet.
     * <br>
     * 2) If the destination is an amenity whose location is not fixed, finds the closest
     * amenity of that type.
     * <br>
     * 3) Computes the route.
     *
     * @return true if OK
     */
    final boolean initNavigation() {
        Logger.log("initNavigation()");
        // 1) Load vertices for the entire centre
        if (levelVertices.size() < 1) {
            // Loading happens only when no level had vertices at all. A single level with no
            // stored points aborts the whole navigation with false.
            NavigationPointDao dao = new NavigationPointDao(getActivity().getApplicationContext());
            CentreApplication application = (CentreApplication) getActivity().getApplicationContext();
            List<Level> levels = application.getLevels();
            // 1) Get the points for every floor
            for (Level l : levels) {
                List<Point> points = dao.getPoints(l.getName());
                if (points == null || points.isEmpty()) {
                    return false;
                } else {
                    l.setNavigationVertices(Util.getComputedVertices(points, l.getName()));
                    levelVertices.put(l.getName(), l.getNavigationVertices());
                }
            }
            // The levels now carry their computed vertices, so later fragments can reuse them
            // instead of reloading.
            application.setLevels(levels);
        }

        // Check to see if the end destination is an amenity and a level from a car park
        if (endDest instanceof Amenity && !amenityLocationKnown) {
            // The amenity given is only a type here; the nearest amenity of that type replaces
            // endDest and destLevel. destLevelKnown and sameLevel were computed from the original
            // destLevel and are not recomputed.
            Logger.log("Navigating to closest amenity of type or a car park level");
            // The amenity might not be on the same floor as the start location
            List<AmenityType> types = new ArrayList<>();
            types.add(AmenityType.getAmenityType(((Amenity)endDest).getType()));

            // Resolve the start position if it is not known yet
            if (startLatLng == null) {
                resolveStartLocation();
            }

            // The destination level is passed as a priority only when it came from a car park;
            // otherwise null.
            String destLevelPriority = null;
            if (destLevelKnown) {
                destLevelPriority = destLevel;
            }

            Amenity closest = Util.findClosestDestinationAmenity(centre, types,
                    startLatLng, currentLevel, destLevelPriority);

            // No amenity of the requested type was found, so there is nothing to route to.
            if (closest != null) {
                endDest = closest;
                destLevel = endDest.getLevel();
            } else {
                return false;
            }
        }
        return this.computeRoute();
    }

    /**
     * Calculates the route between start and end parameters for this
     * shortest path algorithm.
     * <br><br>
     * If the start and destination are on the same car park level, a single step is created.
     * <br><br>
     * Otherwise the closest walkable vertices to the origin and destination are determined,
     * the Djikstra min distance is calculated and then a shortest path in
     * terms of edges and vertices.
     * <br><br>
     * Finally, the shortest path is split up into steps so that the user can navigate
     * floor by floor, one step at a time.
     *
     * @return true if it was possible to compute a route using the shortest path algorithm. False
     * if otherwise, which would bring up the dialog.
     */
    private boolean computeRoute() {
        // Amenity vertices must be added before the closest walkable points are picked and before
        // the path is searched. Otherwise stairs, escalators and entrances are not part of the
        // graph.
        Logger.log("Starting navigation calculation ");
        // 1) Add amenities to the levels
        addNavigableAmenities();

        // 2) Start and destination on the same car park level
        if (sameLevel) {
            // If the level is the same, then just create one step
            // where the users only has to take a short walk for their destination
            this.addFinalStep();

            // Return true because the steps have been created
            return true;
        }

        // 3) Get the closest Vertices to where the user is, and the desired destination
        if (startDest == null || startLatLng == null) {
            // startLatLng can still be null after this call if the location could not be resolved.
            resolveStartLocation();
        }
        // The last flag is the inverse of whether the level came from a car park.
        Vertex closestStart = Util.getClosestWalkablePoint(
                levelVertices.get(currentLevel.getName()),
                startLatLng, null,
                !startLevelKnown);
        Vertex closestEnd = Util.getClosestWalkablePoint(levelVertices.get(destLevel),
                endDest.getLatLng(), null,
                !destLevelKnown);
        Logger.log("Starting at " + closestStart.getId()
                + " and finishing at "
                + closestEnd.getId());

        // 4) Process Vertices, compute the Djisktra path on them from the start
        Djikstra.computePaths(closestStart);

        // 5) Compute the shortest path using only Vertices and Edges
        List<Vertex> shortestPath = Djikstra.getShortestPathTo(closestEnd);

        // 6) Iterate over those vertices in the path and create NavigationSteps
        NavigationStep navigationStep = new NavigationStep();
        // A one-vertex path means the start and end snapped to the same vertex. The single step is
        // placed on startLevel with distance 0 and no links.
        if (shortestPath != null
                && shortestPath.size() == 1) {

            Logger.log("Only one vertex in path, user is practically at the destination");
            // If size == 1, then it's probably the start === end.
            // Create only one step
            navigationStep.setNext(null);
            navigationStep.setLevel(startLevel);
            navigationStep.setPrevious(null);
            navigationStep.setPath(shortestPath);
            navigationStep.setInstruction(getResources().getString(R.string.nav_reached_destination));
            navigationStep.setDistance(0);

            // Create the steps list
            steps.add(navigationStep);
        } else if (shortestPath != null) {

            Logger.log(shortestPath.size()
                    + " vertices must be traversed to get to the destination. "
                    + "Building steps.");
            // The user needs to traverse some vertices to get to the destination
            String currentLevel = startLevel;
            List<Vertex> levelVertices = new ArrayList<>();
            int localIndex = 0;
            double localDistance = 0;

            // The path is cut into one step per run of consecutive vertices on the same level. For
            // A1, A2, B1, B2 with A on level L1 and B on L2, the first step covers [A1, A2] and
            // names L2 as where to go. The second step covers [B1, B2] and is the last one.
            for (int i = 0; i < shortestPath.size(); i++) {
                Vertex u = shortestPath.get(i);
                Logger.log("Processing vertex " + u.getId());

                // The first vertex is compared with startLevel; it is expected to lie on that
                // level.
                if (u.getLevel().equals(currentLevel)) {
                    Logger.log(u.getId()
                            + " is on same floor as current step floor");
                    // If the vertex is on the same floor as the step was started from
                    if (localIndex > 0) {
                        // Add the weight of the edge back to the previous vertex of the step
                        for (Edge e : u.getAdjacencies()) {
                            // Compare IDs of the vertices, make sure to choose the one on the floor
                            if (e.getTarget().getId().equals(
                                    levelVertices.get(localIndex - 1).getId())) {
                                Logger.log("Adding weight of "
                                        + localDistance + " from " + u.getId()
                                        + " to previous vertex "
                                        + levelVertices.get(localIndex - 1).getId()
                                        + " to the total distance of the step");
                                // Only an edge from u back to the previous vertex of the same step
                                // counts. If u has no such edge, the step distance does not grow.
                                // In the example above, step one's distance is the weight of the
                                // edge from A2 to A1.
                                localDistance += e.getWeight();
                            }
                        }
                    }
                    // Add to the localised list
                    levelVertices.add(u);
                } else {
                    // u is the first vertex of the next level. It is passed as the step's end so
                    // the instruction can name that level, and it also begins the next step's
                    // list.
                    Logger.log(u.getId()
                            + " is not on the current floor. Finishing step.");
                    // If the vertex is the start of a new level, finish off the step
                    // with navigation instructions
                    this.createStep(u, currentLevel, localDistance, levelVertices, false);

                    // Reset the step details
                    localDistance = 0;
                    // Resetting to 0 and then incrementing below leaves localIndex at 1, which
                    // matches the one vertex already in the new list.
                    localIndex = 0;
                    currentLevel = u.getLevel();

                    // Add the vertex to the cleaned up, localised list of
                    // vertices for the next level step
                    levelVertices = new ArrayList<>();
                    levelVertices.add(u);
                }
                // Iterate the vertex index
                localIndex++;
            }

            // The last step ends at the path's final vertex and is the only one created with
            // lastStep true.
            Vertex endVertex = shortestPath.get(shortestPath.size() - 1);
            // We've finished looping over this set of NavigationSteps. Write out the last step.
            Logger.log("Looping over path complete. Writing out final step.");
            this.createStep(endVertex, currentLevel, localDistance, levelVertices, true);

            Logger.log("Assigning next and previous to " + steps.size() + " steps");
            // just make sure all steps are linked
            for (int i = steps.size() - 1; i > 0; i--) {
                // Always make sure that the step after this step is added
                steps.get(i).setPrevious(steps.get(i - 1));
                // Walking back from the end links each pair once; n steps get n-1 links, and a
                // single step stays unlinked.
                steps.get(i - 1).setNext(steps.get(i));
            }

            return true;
        } else {
            // A null path means Djikstra found no route between the two vertices, for instance
            // when the user's preferences excluded every connection between levels.
            Logger.log("No walkable path");
            return false;
        }
        return true;
    }

    /**
     * Resolve the start location by using the current GPS location of the user.
     */
    private void resolveStartLocation() {
        // When isAdded() is false startLatLng is left unchanged, possibly null.
        if (!isAdded()) {
            return;
        }
        // Check for the fragment's lastLocation first, then the activity's location
        Location tempLocation = ((BaseActivity)getActivity()).getLastLocation();
        // Priority is the fragment's own location, then the activity's, and only when both are
        // null the fallback from Util.getCurrentLocation.
        if (lastLocation == null && tempLocation == null) {
            Logger.log("Latest location not not, getting last known");
            startLatLng = Util.getCurrentLocation(locationManager, centre);
        } else {
            if (lastLocation != null) {
                Logger.log("Using current location from Fragment listener");
                startLatLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            } else {
                Logger.log("Using current location from Activity listener");
                startLatLng = new LatLng(tempLocation.getLatitude(), tempLocation.getLongitude());
            }
        }
    }

    /**
     * Create a NavigationStep for when the user is already on the same floor as the destination.
     */
    private void addFinalStep() {
        NavigationStep step = new NavigationStep();
        step.setLevel(destLevel);

        // Location.distanceBetween writes the distance in meters to index 0 and bearings to
        // indices 1 and 2. A length of 3 receives all three. startLatLng must already be set here.
        float[] distArr = new float[3];
        Location.distanceBetween(
                endDest.getLatLng().latitude, endDest.getLatLng().longitude,
                startLatLng.latitude, startLatLng.longitude,
                distArr
        );
        step.setDistance(distArr[0]);

        String destinationName = endDest.getName();
        if (endDest instanceof SavedCarPark) {
            destinationName = getString(R.string.nav_your_car);
        }
        step.setInstruction(getResources().getString(R.string.nav_final_step1) + " "
                + distanceFormat.format(distArr[0]) + getResources().getString(R.string.nav_final_step2)
                + destinationName);
        steps.add(step);
    }

    /**
     * Shows a dialog indicating to the user that as they have enabled certain
     * modes of transport, no vertices could be found in order to satisfy
     * their destination distance.
     */
    final void showUnreachableDialog() {
        Logger.log("Launching destination not reachable dialog");
        // Tell the user that the destination is not available
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Set the name of the start location to display
        String locationMessage = startDest == null ?
                "your " + getString(R.string.current_location).toLowerCase() :
                startDest.getName();

        // Format the destination name
        String destName;
        if (endDest instanceof Amenity) {
            destName = "the " + ((Amenity) endDest).getType().toLowerCase();
        } else if (endDest instanceof SavedCarPark) {
            destName = getString(R.string.nav_your_car);
        } else {
            destName = endDest.getName();
        }
        builder.setTitle(R.string.nav_dest_not_reachable)
                .setMessage(
                        getString(R.string.nav_dest_not_reachable_body1)
                        + " "
                        + locationMessage
                        + " "
                        + "to "
                        + destName
                        + getString(R.string.nav_dest_not_reachable_body2)
                )
                .setPositiveButton(R.string.back, new BackDialogListener(this)).show();
    }

    /**
     * To facilitate correct pathing for the levels and building, this method will
     * instantiate Vertices from Amenity instances and add them into the floor map
     * in the correct order.
     * <br>
     * Only the Amenities that the user has configured the map to display are added
     * to the list of vertices on that level.
     */
    private void addNavigableAmenities() {
        Logger.log("Adding navigable amenities to vertices");
        // Get all amenities from the Centre object and add them in
        List<Amenity> amenities = centre.getAmenities();

        Map<String, Object[]> amenityMap = new HashMap<>();
        for (Amenity a : amenities) {
            AmenityType type = AmenityType.getAmenityType(a.getType());
            // && binds tighter than ||, so each transport type is paired with its own preference.
            // Entrances are always kept, and every other amenity type is skipped.
            if (!(type.equals(AmenityType.TRAVELATOR) && preferences.isTravelatorsEnabled()
                    || type.equals(AmenityType.STAIRS) && preferences.isStairsEnabled()
                    || type.equals(AmenityType.ESCALATOR) && preferences.isEscalatorsEnabled()
                    || type.equals(AmenityType.ELEVATOR) && preferences.isElevatorsEnabled()
                    || type.equals(AmenityType.ENTRANCE))) {
                continue;
            }
            // The id joins level name and content id, e.g. "L2" and "15" give "L215". The same
            // string keys amenityMap, so a repeated key replaces the earlier map entry while both
            // vertices stay in the level list.
            Vertex v = new Vertex(a.getLevel() + a.getContent().getId(), a.getLatLng(), a.getLevel());
            v.setType(type);
            Object[] combo = new Object[2];
            combo[0] = v;
            combo[1] = a;

            // A level with no vertices yet gets an empty list so the amenity vertex still has
            // somewhere to go.
            if (!levelVertices.containsKey(v.getLevel())) {
                levelVertices.put(v.getLevel(), new ArrayList<Vertex>());
            }
            if (levelVertices.get(v.getLevel()) != null) {
                amenityMap.put(a.getLevel() + a.getContent().getId(), combo);
                Logger.log("Adding amenity vertex to vertices: " + v);
                levelVertices.get(v.getLevel()).add(v);
            }
        }
        Util.addAmenitiesVerticesToFloors(levelVertices, amenityMap);
    }

    /**
     * Expects a List of Vertex instances, removes the amenity vertices and resets the
     * previous vertices as well as the min distances of the others to work correctly
     * for the Djikstra algorithm.
     *
     * @param copy Vertex list to clean
     * @return the cleaned list
     */
    private List<Vertex> cleanVertices(List<Vertex> copy) {
        Logger.log("Cleaning vertices of any existing Djikstra computed information");
        // Loop over each vertex
        Iterator<Vertex> iterator = copy.iterator();
        while (iterator.hasNext()) {
            Vertex v = iterator.next();
            // Only amenity vertices carry a type, since addNavigableAmenities sets one on each.
            // Removing them keeps them from piling up across runs; computeRoute adds them again.
            if (v.getType() != null) {
                iterator.remove();
            } else {
                // The previous link and infinite min distance are reset so a new Djikstra run from
                // another start does not reuse earlier results.
                v.setPrevious(null);
                v.setMinDistance(Double.POSITIVE_INFINITY);
            }
        }
        return copy;
    }

    /**
     * Draw a destination marker for this step if it has a Vertex with an Amenity
     * at then end of the path. Also draws a marker at the destination location.
     *
     * @param step NavigationStep instance to render as a Marker on the map
     */
    private void drawDestinationMarker(NavigationStep step) {
        Logger.log("Drawing destination marker");
        List<Vertex> vertices = step.getPath();

        // Add a destination icon marker if the floor that we're rendering is the same
        // as the floor that we're going to (destLevel, the level the route ends on)
        if (step.getLevel().equals(destLevel)) {
            // This marker is drawn on every step whose level equals the destination's level, not
            // only on the last step.
            LatLng latLng = new LatLng(endDest.getLatLng().latitude, endDest.getLatLng().longitude);

            MarkerOptions options = new MarkerOptions().position(latLng);
            Logger.log("Showing final destination marker for destination floor");
            // Check to see if the destination is an amenity
            if (endDest instanceof Amenity) {
                Bitmap icon = Util.decodeSampledBitmapFromResource(
                        getResources(),
                        AmenityType.getAmenityType(((Amenity)endDest).getType()).getIcon(),
                        50, 50
                );
                options.icon(BitmapDescriptorFactory.fromBitmap(icon));
                map.addMarker(options);
            } else {
                options.icon(BitmapDescriptorFactory.defaultMarker(28.0f));
                options.anchor(0.5f, 1.0f);
                // Moving the position up by 0.00001 degrees of latitude shifts the marker about
                // 1.1 m north.
                options.position(new LatLng(endDest.getLatLng().latitude + 0.00001, endDest.getLatLng().longitude));
                map.addMarker(options);
            }
        }

        // If path exists, show a destination marker
        if (vertices != null
                && vertices.size() > 1
                && stepIndex != steps.size() - 1) {
            // The check uses the stepIndex field, not the position of the step passed in, so every
            // step drawn together shares the same decision. A marker is drawn only when the path's
            // last vertex is a typed amenity.
            Logger.log("Showing destination marker for intermediate step");
            // If this is not the last step and the final vertex is a defined AmenityType stair, escalator, lift etc.
            final Vertex lastVertex = vertices.get(vertices.size() - 1);

            LatLng latLng = new LatLng(lastVertex.getLatLng().latitude, lastVertex.getLatLng().longitude);

            MarkerOptions options = new MarkerOptions().position(latLng);
            if (lastVertex.getType() != null) {
                Bitmap icon = Util.decodeSampledBitmapFromResource(getResources(), lastVertex.getType().getIcon(), 50, 50);
                options.icon(BitmapDescriptorFactory.fromBitmap(icon));
                map.addMarker(options);
            }
        }
    }

    /**
     * Draws a position indicator for the beginning of the step if the first
     * vertex of the step is an Amenity (stairs/escalator etc)
     *
     * @param step NavigationStep instance to render as a Marker on the map
     */
    private void drawStartMarker(NavigationStep step) {
        Logger.log("Rendering start point marker");
        // Add an icon marker at the start of the step if it begins at an amenity
        List<Vertex> vertices = step.getPath();
        if (vertices != null && vertices.size() > 0) {
            final Vertex v = vertices.get(0);
            // Untyped path vertices get no start marker; only steps that begin at an amenity such
            // as stairs or a lift do.
            if (v.getType() != null) {
                // a defined AmenityType stair, escalator, lift etc.
                MarkerOptions options = new MarkerOptions().position(v.getLatLng());

                Bitmap icon = Util.decodeSampledBitmapFromResource(getResources(), v.getType().getIcon(), 50, 50);
                options.icon(BitmapDescriptorFactory.fromBitmap(icon));
                map.addMarker(options);
            }
        }
    }

    /**
     * Draw the path from the start to destination for the List of Vertex instances.
     *
     * @param vertices List of Vertex instances represented by this NavigationStep
     */
    private void drawPath(List<Vertex> vertices) {
        Logger.log("Drawing path");
        // Draw the path for the step
        if (vertices != null && vertices.size() > 1) {
            Logger.log("Path contains " + vertices.size() + " vertices");
            // Build the boundary of the map
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            boundsBuilder.include(vertices.get(0).getLatLng());

            // Each segment joins vertex i-1 to vertex i.
            for (int i = 1; i < vertices.size(); i++) {
                // Always add to the bounding box for this step
                boundsBuilder.include(vertices.get(i).getLatLng());

                PolylineOptions lineOptions = new PolylineOptions()
                        .add(vertices.get(i-1).getLatLng())
                        .add(vertices.get(i).getLatLng())
                        .width(15.0F)
                        .color(getResources().getColor(R.color.nav_path))
                        .geodesic(true);
                map.addPolyline(lineOptions);
            }

            Logger.log("Updating camera bounds");
            // Include the final destination
            boundsBuilder.include(endDest.getLatLng());

            // Readjust bounds around the the path
            CameraUpdate update = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 150);
            map.animateCamera(update);
        }

        // A single vertex draws no line; the camera is still fitted around it and the destination.
        if (vertices != null && vertices.size() == 1) {
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            // Always add to the bounding box for this step
            boundsBuilder.include(vertices.get(0).getLatLng());

            // Always include the final destination
            boundsBuilder.include(endDest.getLatLng());

            CameraUpdate update = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 150);
            map.animateCamera(update);
        }

        // This runs after the branches above, so on the same level the camera is finally fitted to
        // the start and the destination.
        if (sameLevel) {
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            boundsBuilder.include(startLatLng);
            boundsBuilder.include(endDest.getLatLng());

            CameraUpdate update = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 150);
            map.animateCamera(update);
        }
    }

    /**
     * Takes a String level name and, when it is not among the loaded levels, looks
     * it up on the car parks and adds it to the loaded levels.
     *
     * @param levelName String name of the floor to validate
     * @return true if the floor was found on a car park and added, false otherwise
     */
    private boolean ensureLevelLoaded(String levelName) {
        // The level is looked up among the loaded levels first, so a level already present is
        // never added twice.
        boolean levelFound = false;
        for (Level l : this.levels) {
            if (l.getName().equals(levelName)) {
                levelFound = true;
                break;
            }
        }

        if (!levelFound) {
            for (CarPark carPark : centre.getCarParks()) {
                for (Level l : carPark.getLevels()) {
                    if (l.getName().equals(levelName)) {
                        // The first car park holding the name wins. Levels are re-sorted so the
                        // picker keeps its order after the insert.
                        levels.add(l);

                        // re-sort the levels
                        Collections.sort(levels, new LevelComparator());
                        return true;
                    }
                }
            }
        }
        // Reached both when the level was already loaded and when no car park has it.
        return false;
    }

    /**
     * Return a List of NavigationStep instances for the level specified, assuming they
     * the NavigationSteps from this fragment are instantiated.
     *
     * @param name String name of the level
     * @return List of NavigationStep instances for the specified floor
     */
    private List<NavigationStep> getStepsOnLevel(String name) {
        Logger.log("Getting steps on level " + name);
        List<NavigationStep> steps = new ArrayList<>();
        // Steps keep their route order; a level with no steps yields an empty list.
        for (NavigationStep s : this.steps) {
            if (s.getLevel().equals(name)) {
                steps.add(s);
            }
        }
        Logger.log("Returning " + steps.size() + " steps for level " + name);
        return steps;
    }

    /**
     * Initialise the map for the centre.
     *
     * <li>Allow users to change floors
     * <li>Move the camera to the centre
     * <li>Start calculating the route
     *
     */
    @Override
    public void setUpMap() {
        Logger.log("Setting up the navigation map");

        if (isAdded()) {
            map.setMyLocationEnabled(true);
            map.getUiSettings().setZoomControlsEnabled(false);
            map.setIndoorEnabled(false);
            map.getUiSettings().setIndoorLevelPickerEnabled(false);

            this.buildLevelPicker();

            // Make sure the map is centered around the centre boundaries
            this.moveCamera(centre.getLocation());

            // The route is computed off the UI thread after the level picker and camera are set.
            // It only starts when isAdded() holds.
            routeTask = new ShortestPathTask(this);
            routeTask.execute();
        }
    }

    /**
     * Updates instance variables
     *
     * @param inflater LayoutInflater to inflate the layout XML
     * @param container parent ViewGroup
     * @param savedInstanceState Bundle contained the previous data in this Fragment
     * @return View layout for this Fragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Logger.log("Create view");

        final String screenName = getString(R.string.ga_screen_navigation_map);
        getAnalytics().trackScreenView(screenName);

        View rootView = inflater.inflate(R.layout.fragment_navigation_map, container, false);

        // Load the navigation arguments
        loadArguments();

        // Set all elements common in this layout
        progressLayout = (LinearLayout) rootView.findViewById(R.id.nav_progress);
        destinationLevelText = (TextView) rootView.findViewById(R.id.nav_destination_location);
        stepDirectionText = (TextView) rootView.findViewById(R.id.nav_step_direction);
        prevButton = (LinearLayout) rootView.findViewById(R.id.nav_prev);
        prevButton.setOnClickListener(new PreviousClickListener(this));
        nextButton = (LinearLayout) rootView.findViewById(R.id.nav_next);
        nextButton.setOnClickListener(new NextClickListener(this));

        return rootView;
    }

    /**
     * Setup options menu
     *
     * @param savedInstanceState Bundle holding previous state information
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("Create fragment");
        setHasOptionsMenu(true);
    }

    /**
     * Setup options menu to include a configure menu item.
     * @param menu The menu to inflate from resources
     * @param inflater MenuInflater instance
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.map_config, menu);
    }

    /**
     * Callback for when the camera has moved
     *
     * @param position CameraPosition to update to
     */
    @Override
    public void onCameraPositionChanged(CameraPosition position) {
        // no-op
    }

    /**
     * Nothing happens when a marker is selected on the navigation map.
     *
     * @param marker Marker selected by the user
     */
    @Override
    public void onMarkerSelected(Marker marker) {
        // no-op
    }

    /**
     * Handles option menu item selections for this fragment
     *
     * @param item MenuItem that was clicked
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled;
        switch (item.getItemId()) {
            case R.id.action_configure:
                Logger.log("Launching configure dialog");
                NavigationSettingsFragment.newInstance(this).show(getActivity().getSupportFragmentManager(), "nav_settings_dialog");
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    /**
     * Draws the markers and paths of the steps on the newly selected level.
     *
     * @param level String level to set as the selected
     */
    @Override
    public void onLevelSelected(String level) {
        Logger.log("Changing level to " + level);
        // Every step on the chosen level is drawn, not just the current step, so a level visited
        // twice shows both parts of the route.
        for (NavigationStep step : getStepsOnLevel(level)) {
            Logger.log("Showing step " + step);
            drawStartMarker(step);
            drawDestinationMarker(step);
            drawPath(step.getPath());
        }
        this.finishLevelChange();
    }

    /**
     * Completes a level change once the route is drawn: the store names of the level go on top.
     */
    private void finishLevelChange() {
        addStoreMarkers();
    }

    /**
     * Cleanup resources used in this Fragment.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.log("Destroy view");
        // The running task is cancelled before the fields it uses are cleared below.
        if (routeTask != null && routeTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            routeTask.cancel(true);
        }

        // Clean up nav stuff
        steps = null;
        levelVertices = null;
        destinationLevelText = null;
        stepDirectionText = null;
        prevButton = null;
        nextButton = null;
        startLevel = null;
        destLevel = null;
        endDest = null;
        startDest = null;
        startLatLng = null;
        progressLayout = null;
        preferences = null;
    }
}

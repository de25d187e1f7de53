package au.com.selnozo.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.model.Centre;
import au.com.selnozo.util.Util;

import com.colonial.cfsgam.myerbrisbane.R;

import util.logging.Logger;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class NavigationDrawerFragment extends TrackedFragment {
    /**
     * The drawer is shown on launch until the user opens it manually.
     * This shared preference tracks this.
     */
    private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";
    /**
     * A pointer to the current callbacks instance (the Activity).
     */
    NavigationDrawerCallbacks callbacks;
    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    android.support.v4.app.ActionBarDrawerToggle drawerToggle;
    /**
     * Read from shared preferences in onCreate and set by NavigationDrawerToggle. While false and
     * no state was restored, setUp opens the drawer.
     */
    boolean userLearnedDrawer;
    /**
     * The views
     */
    private View drawerView;
    /**
     * Null until setUp runs. isDrawerOpen and selectItem check for that.
     */
    private DrawerLayout drawerLayout;
    /**
     * Scroll view
     */
    private ScrollView drawerScrollView;
    /**
     * Currently selected item
     */
    private int selectedPosition = R.id.nav_home;
    /**
     * Whether a non-drawer view has been loaded; kept in the saved state
     */
    private boolean nonDrawerViewLoaded;
    /**
     * Whether or not the state has been saved and should be restored
     */
    private boolean hasSavedState;

    /**
     * Obtains the supportActionBar from the activity
     */
    private android.support.v7.app.ActionBar supportActionBar() {
        return ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar();
    }

    /**
     * Applies any menu item visibility
     */
    private void applyMenuVisibility(LinearLayout layout) {
        // Items are only hidden here, never made visible again, so this expects a freshly inflated
        // menu.
        Centre centre = ((CentreApplication) getActivity().getApplicationContext()).getCentre();

        if (Util.hideNewsEvents(centre)) {
            layout.findViewById(R.id.nav_news_events).setVisibility(View.GONE);
        }

        if (Util.hideOffers(centre)) {
            layout.findViewById(R.id.nav_offers).setVisibility(View.GONE);
        }

        if (Util.hideSocial(centre)) {
            layout.findViewById(R.id.nav_social).setVisibility(View.GONE);
        }

        if (Util.hideContact(centre)) {
            layout.findViewById(R.id.nav_contact).setVisibility(View.GONE);
        }

        if (Util.hideGiftcards(centre)) {
            layout.findViewById(R.id.nav_giftcards).setVisibility(View.GONE);
        }

        if (Util.hideVIP(centre)) {
            layout.findViewById(R.id.nav_vip).setVisibility(View.GONE);
        }

        if (Util.hideCarparks(centre)) {
            layout.findViewById(R.id.nav_parking).setVisibility(View.GONE);
        }

        if (Util.hideBus(centre)) {
            layout.findViewById(R.id.nav_bus).setVisibility(View.GONE);
        }

        if (Util.hideShuttle(centre)) {
            layout.findViewById(R.id.nav_shuttle).setVisibility(View.GONE);
        }

        if (Util.hideTrains(centre)) {
            layout.findViewById(R.id.nav_train).setVisibility(View.GONE);
        }

        if (Util.hideTermsAndConditions(centre)) {
            layout.findViewById(R.id.nav_tandc).setVisibility(View.GONE);
        }
    }

    /**
     * Returns true if the drawer is opened
     */
    public boolean isDrawerOpen() {
        Logger.debug("Drawer is open: " + (drawerLayout != null && drawerLayout.isDrawerOpen(drawerView)));
        return (drawerLayout != null && drawerLayout.isDrawerOpen(drawerView));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.debug("Creating view");

        drawerScrollView = (ScrollView) inflater.inflate(
                R.layout.fragment_navigation_drawer, container, false);

        // Set menu item visibility for the current centre
        LinearLayout layout = (LinearLayout) drawerScrollView.findViewById(R.id.nav_menu);
        applyMenuVisibility(layout);

        // Every direct child of nav_menu must be a LinearLayout or the cast fails. Hidden items
        // still get a listener. Each click passes the child's view id as the position.
        final int childCount = layout.getChildCount();

        // Add the handlers for the menu item presses
        for (int index = 0; index < childCount; index++) {
            ((LinearLayout) layout.getChildAt(index)).setOnClickListener(new DrawerItemClickListener(this));
        }

        return drawerScrollView;
    }

    /**
     * Builds the drawer listener, the navigation drawer toggle
     *
     * @param fragmentId ID of the drawer view in the activity
     * @param drawerLayout the activity's drawer layout
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        Logger.debug("Setting up drawer");

        // fragmentId must name a view that can already be found when setUp is called.
        drawerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;

        // This is the shadow that appears in the drawer adjacent to the page
        this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

        // Initialising the action bar
        android.support.v7.app.ActionBar actionBar = supportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // Building the drawer toggle
        drawerToggle = new NavigationDrawerToggle(
                this, getActivity(), this.drawerLayout, R.drawable.drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        // Open the drawer until the user has learned about it, unless state is being restored
        if (!userLearnedDrawer && !hasSavedState) {
            // Skipped when state was restored, so only a fresh start with the flag unset reaches
            // this call.
            this.drawerLayout.openDrawer(drawerView);
        }

        // Defer code dependent on restoration of previous instance state.
        this.drawerLayout.post(new SyncDrawerStateRunnable(this));
        // The runnable posted above runs later from the view's queue, after this listener is in
        // place.
        this.drawerLayout.setDrawerListener(drawerToggle);
    }

    /**
     * Select the predefined item.
     *
     * @param position ID of the item view in the navigation drawer to select
     */
    public void selectItem(int position, boolean backStack) {
        Logger.debug("Select navigation item " + position + " and add to backstack: " + backStack);
        // Positions are menu view ids (R.id values), not indices. The id is kept so it can be
        // saved with the state.
        selectedPosition = position;

        if (drawerLayout != null) {
            drawerLayout.closeDrawer(drawerView);
        }

        // When callbacks is null, the selection is only recorded. The runnable waits 300 ms before
        // calling the activity.
        if (callbacks != null) {
            // Pass the handling of the order to the activity (defined as a callback), after a short delay
            new Handler().postDelayed(new SelectItemRunnable(this, position, backStack), 300);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger.debug("Attaching to activity");

        try {
            // The host context must implement NavigationDrawerCallbacks. A failed cast is rethrown
            // with a readable message.
            callbacks = (NavigationDrawerCallbacks) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("Creating navigation drawer");

        userLearnedDrawer = PreferenceManager
                .getDefaultSharedPreferences(getActivity())
                .getBoolean(PREF_USER_LEARNED_DRAWER, false);

        // Restored state also keeps setUp from opening the drawer at launch.
        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt("selected_navigation_drawer_position");
            nonDrawerViewLoaded = savedInstanceState.getBoolean("non_draw_view_loaded");
            hasSavedState = true;
        }

        // Runs on every creation, so the restored item, or nav_home by default, is reselected
        // without adding to the back stack.
        selectItem(selectedPosition, false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (drawerLayout != null && isDrawerOpen()) {
            Logger.debug("Showing nav drawer action bar");
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // drawerToggle is only assigned in setUp. This method and onConfigurationChanged rely on
        // setUp having run first.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDetach() {
        super.onDetach();
        Logger.debug("Detaching activity");

        // selectItem checks for null before posting to the activity.
        callbacks = null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.debug("Activity created");

        // Indicate that this fragment would also like to influence the set of actions in the action bar.
        setHasOptionsMenu(true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.debug("Save fragment state");

        // These keys must match the ones read back in onCreate.
        outState.putInt("selected_navigation_drawer_position", selectedPosition);
        outState.putBoolean("non_draw_view_loaded", nonDrawerViewLoaded);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }
}

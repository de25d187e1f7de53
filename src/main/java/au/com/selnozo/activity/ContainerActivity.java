/*
 * Main screen with a navigation drawer and a content container. Drawer taps arrive in selectItem.
 * Some items open a web page from the centre's links, some start separate activities, and the rest
 * become fragments from NavMenuFragmentFactory placed in the container. Each fragment's back stack
 * entry is named by describeClass, so the top entry can be compared to avoid pushing the same
 * screen twice, and choosing home clears the whole stack. The toolbar menu offers map, navigation
 * and search, and it is not inflated while the drawer is open.
 */
package au.com.selnozo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.URLUtil;

import au.com.selnozo.activity.helpers.NavMenuFragmentFactory;
import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.fragment.NavigationDrawerCallbacks;
import au.com.selnozo.fragment.NavigationDrawerFragment;
import au.com.selnozo.fragment.TrackedFragment;
import au.com.selnozo.model.Centre;

import com.colonial.cfsgam.myerbrisbane.R;

import util.logging.Logger;

public class ContainerActivity extends BaseActivity
        implements NavigationDrawerCallbacks {
    private NavigationDrawerFragment navigationDrawer;
    /**
     * Set in onCreate from CentreApplication; it provides the gift card and VIP links.
     */
    private Centre centre;

    private void openUrl(String url) {
        if (!URLUtil.isValidUrl(url)) {
            url = "http://" + url;
        }
        Logger.debug("Launching URL view intent for " + url);
        getAnalytics().trackEvent(R.string.ga_category_event, R.string.ga_action_url_open, url);
        // Handed to whichever app resolves ACTION_VIEW for this URI.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void selectItem(int id, boolean addToBackStack) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        int backStackCount = fragmentManager.getBackStackEntryCount();
        // Stays empty when the back stack is empty, so any fragment's name differs from it.
        String topEntryName = "";
        if (backStackCount > 0) {
            topEntryName = fragmentManager.getBackStackEntryAt(backStackCount - 1).getName();
        }

        if (id == R.id.nav_giftcards) {
            Logger.debug("Launching giftcards for centre.");
            openUrl(centre.getGiftCards());
        } else if (id == R.id.nav_vip) {
            Logger.debug("Launching VIP for centre.");
            openUrl(centre.getVip());
        } else if (id == R.id.nav_find_store) {
            Logger.debug("Launching store search activity.");
            Intent intent = new Intent(getApplicationContext(), StoreSearchActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (id == R.id.nav_offers) {
            Logger.debug("Launching offers activity.");
            Intent intent = new Intent(getApplicationContext(), OfferActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (id == R.id.nav_news_events) {
            Logger.debug("Launching offers activity.");
            Intent intent = new Intent(getApplicationContext(), NewsEventActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (id == R.id.nav_favourites) {
            Logger.debug("Launching favourites activity.");
            Intent intent = new Intent(getApplicationContext(), FavouritesActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            // The factory returns null for ids it does not know, and in that case the screen is
            // left unchanged.
            TrackedFragment fragment = NavMenuFragmentFactory.forMenuItem(id);

            if (fragment != null) {

                // When navigating to the home screen we want to remove all backstack entries to avoid
                // confusing app behaviour. Delete backstack before transaction.
                if(id == R.id.nav_home && addToBackStack) {
                    // Pops every entry, including the bottom one. Clearing addToBackStack then
                    // makes the new home fragment the base screen.
                    fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    addToBackStack = false;

                }
                // Add new fragments to the backstack, allowing users to traverse back through fragments
                // via the back button.
                transaction.replace(R.id.container, fragment);

                // Only add to the back stack when the fragment differs from the current top entry.
                if (!fragment.describeClass().equals(topEntryName) && addToBackStack) {
                    transaction.addToBackStack(fragment.describeClass()).commit();
                } else {
                    transaction.commit();
                }
            }
        }
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Shows the drawer icon in place of the up arrow.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.drawer);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("Creating Container activity");

        setContentView(R.layout.activity_container);
        setupToolbar();

        centre = ((CentreApplication) this.getApplicationContext()).getCentre();
        // The drawer fragment comes from the layout, and setUp attaches it to the DrawerLayout.
        navigationDrawer = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        // Set up the drawer.
        navigationDrawer.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = false;
        // While the drawer is open the home menu is not inflated, so its action items are hidden.
        if (!navigationDrawer.isDrawerOpen()) {
            Logger.debug("Creating options menu for closed navigation drawer");
            getMenuInflater().inflate(R.menu.home, menu);
            // Clears every action bar display flag, such as the title and the home display.
            resetDisplayOptions();
            result = true;
        } else {

            result = super.onCreateOptionsMenu(menu);
        }
        return result;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int itemId = item.getItemId();

        if (itemId == R.id.action_map) {
            Logger.debug("Launching centre map action");
            Intent intent = new Intent(this, CentreMapActivity.class);
            startActivity(intent);
        } else if (itemId == R.id.action_navigate) {
            Logger.debug("Launching default navigation action");
            Intent intent = new Intent(this, NavigationActivity.class);
            startActivity(intent);
        } else if (itemId == R.id.action_search) {
            Logger.debug("Launching search action");
            Intent intent = new Intent(this, CentreSearchActivity.class);
            startActivity(intent);
            // Search slides in from the right, with no exit animation for this screen.
            overridePendingTransition(R.anim.slide_over_right, 0);
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    public NavigationDrawerFragment getNavigationDrawer() {
        return navigationDrawer;
    }

    /**
     * Setting the options to 0 turns off all ActionBar display flags at once.
     */
    public void resetDisplayOptions() {
        getSupportActionBar().setDisplayOptions(0);
    }
}

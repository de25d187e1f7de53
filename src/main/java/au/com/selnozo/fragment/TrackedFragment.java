package au.com.selnozo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.widget.Toast;

import au.com.selnozo.model.Centre;
import au.com.selnozo.model.Favourable;
import au.com.selnozo.model.Store;
import au.com.selnozo.util.analytics.Analytics;
import au.com.selnozo.util.analytics.GoogleAnalytics;
import au.com.selnozo.database.FavouritesStore;

import org.apache.commons.lang3.StringUtils;

import com.colonial.cfsgam.myerbrisbane.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * An abstract base class for Fragments that need to be tracked with Analytics
 */
public abstract class TrackedFragment extends Fragment {
    /**
     * Assigned in onCreate. getAnalytics returns null before that.
     */
    private Analytics analytics;

    /**
     * Returns the tracker
     */
    public Analytics getAnalytics() {
        return analytics;
    }

    /**
     * Builds a via text to notify the source of the share text
     */
    public String buildViaText(String via, Store currentStore, Centre currentCentre) {
        // Examples: "shop" becomes " via shop". An empty or null via with store site
        // "site" becomes " via site". Otherwise the result is the centre name followed by " via "
        // and the centre site.
        if (StringUtils.isNotEmpty(via)) {
            via = " via " + via;
        } else {
            if (currentStore != null && !currentStore.getContact().getWebsite().isEmpty()) {
                via = " via " + currentStore.getContact().getWebsite();
            } else {
                via = currentCentre.getName() + " via " + currentCentre.getContact().getWebsite();
            }
        }

        return via;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = new GoogleAnalytics(getResources());
    }

    /**
     * Add or remove the provide store to/from the list of favourites
     */
    public void toggleFavourite(Favourable instance, boolean isChecked, MenuItem menuItem) {
        // Tracking and the toast come first, and the database write comes last.
        if (isChecked) {
            getAnalytics().trackEvent(R.string.ga_category_event, R.string.ga_action_favourite, instance.getText());
            Toast.makeText(getActivity().getApplicationContext(), instance.getText() + " added to favourites", Toast.LENGTH_SHORT).show();
        } else {
            getAnalytics().trackEvent(R.string.ga_category_event, R.string.ga_action_unfavourite, instance.getText());
            Toast.makeText(getActivity().getApplicationContext(), instance.getText() + " removed from favourites", Toast.LENGTH_SHORT).show();
        }

        // Update the data objects favourite state
        instance.setFavourited(isChecked);

        // Update the perception of the favourite icon
        updateFavouriteIcon(isChecked, menuItem);

        // Refresh the favourites in the database
        new FavouritesStore(getActivity().getApplicationContext()).addFavourite(instance);
    }

    /**
     * Toggle thew favourite
     */
    public void updateFavouriteIcon(boolean isChecked, MenuItem menuItem) {
        if (menuItem != null) {
            // Toggle the icon depending on whether the brand is a favourite or not
            if (isChecked) {
                menuItem.setIcon(R.drawable.ic_favorite_white);
            } else {
                menuItem.setIcon(R.drawable.ic_favorite_border_white);
            }
        }
    }

    /**
     * Makes a connection attempt to the address set in reachability_url with the provided timeout.
     * The url argument is not used.
     */
    public boolean isReachable(String url, int timeout) {
        // connect waits up to timeout milliseconds. Any exception, including a timeout, makes the
        // result false.
        boolean reachable = true;

        try {
            URL urlRequest = new URL(getString(R.string.reachability_url));
            // Android refuses network use on the main thread, so the attempt runs on a thread of its own.
            FutureTask<Void> attempt = new FutureTask<>(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    URLConnection urlConnection = urlRequest.openConnection();
                    urlConnection.setConnectTimeout(timeout);
                    urlConnection.connect();
                    ((HttpURLConnection) urlConnection).disconnect();
                    return null;
                }
            });
            new Thread(attempt).start();
            attempt.get();
        } catch (Exception exception) {
            reachable = false;
        }

        return reachable;
    }

    /**
     * Provides a friendly name for the current class
     */
    public String describeClass() {
        // Class.toString gives "class " followed by the fully qualified name.
        return getClass().toString();
    }

    /**
     * Uses the following rules in the specified order to identify the correct website to use:
     * 1. The provided website
     * 2. The store website
     * 3. The centre website
     * Falls back to the centre website when the reachability check fails.
     */
    public String resolveWebsite(String website, Store currentStore, Centre currentCentre) {
        // An empty or null value takes the store site if that is non-empty,
        // otherwise the centre site.
        if (StringUtils.isEmpty(website)) {
            if (currentStore != null && !currentStore.getContact().getWebsite().isEmpty()) {
                website = currentStore.getContact().getWebsite();
            } else {
                website = currentCentre.getContact().getWebsite();
            }
        }

        // Test it's good!
        if (!isReachable(website, 3000)) {
            // The check above uses a 3000 ms timeout. On failure the centre site replaces even an
            // explicitly provided website.
            website = currentCentre.getContact().getWebsite();
        }

        return website;
    }
}

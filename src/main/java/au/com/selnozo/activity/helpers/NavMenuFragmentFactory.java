/*
 * Maps a navigation menu item id to a new fragment for that screen: home, social, trading hours,
 * contact, terms, parking, bus, train, shuttle, centre info or getting here. Each call builds a
 * fresh instance through that fragment's newInstance factory, and nothing is cached. Ids outside
 * that set log a warning and yield null.
 */
package au.com.selnozo.activity.helpers;

import au.com.selnozo.fragment.TrackedFragment;
import au.com.selnozo.fragment.directions.BusFragment;
import au.com.selnozo.fragment.directions.GettingHereFragment;
import au.com.selnozo.fragment.directions.ParkingFragment;
import au.com.selnozo.fragment.directions.ShuttleDirectionsFragment;
import au.com.selnozo.fragment.directions.TrainDirectionsFragment;
import au.com.selnozo.fragment.tradinghours.CentreInfoFragment;
import au.com.selnozo.fragment.tradinghours.ContactFragment;
import au.com.selnozo.fragment.tradinghours.SocialFragment;
import au.com.selnozo.fragment.tradinghours.TermsFragment;
import au.com.selnozo.fragment.tradinghours.TradingHoursFragment;
import au.com.selnozo.fragment.HomeFragment;

import util.logging.Logger;

import com.colonial.cfsgam.myerbrisbane.R;

/**
 * Used to get the fragment to load for a given Navigation Menu item id.
 */
public class NavMenuFragmentFactory {
    /**
     * Callers must handle a null result, which comes back for any id that is not one of the eleven
     * listed menu ids.
     */
    public static TrackedFragment forMenuItem(int itemId) {
        TrackedFragment fragment;

        // Ids are compared against R.id values in an if-else chain, so a new menu item needs its
        // own branch here or it falls through to null.
        if (itemId == R.id.nav_home) {
            fragment = HomeFragment.newInstance();
        }
        else if (itemId == R.id.nav_social) {
            fragment = SocialFragment.newInstance();
        }
        else if (itemId == R.id.nav_trading_hours) {
            fragment = TradingHoursFragment.newInstance();
        }
        else if (itemId == R.id.nav_contact) {
            fragment = ContactFragment.newInstance();
        }
        else if (itemId == R.id.nav_tandc) {
            fragment = TermsFragment.newInstance();
        }
        else if (itemId == R.id.nav_parking) {
            fragment = ParkingFragment.newInstance();
        }
        else if (itemId == R.id.nav_bus) {
            fragment = BusFragment.newInstance();
        }
        else if (itemId == R.id.nav_train) {
            fragment = TrainDirectionsFragment.newInstance();
        }
        else if (itemId == R.id.nav_shuttle) {
            fragment = ShuttleDirectionsFragment.newInstance();
        }
        else if (itemId == R.id.nav_centreinfo) {
            fragment = CentreInfoFragment.newInstance();
        }
        else if (itemId == R.id.nav_gettinghere) {
            fragment = GettingHereFragment.newInstance();
        }
        else {
            // If you've arrived here, something has gone wrong with the Navigation Menu
            Logger.warn("No fragment found for given menu id");
            fragment = null;
        }

        return fragment;
    }
}

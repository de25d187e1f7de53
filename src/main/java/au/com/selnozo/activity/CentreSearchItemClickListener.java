/*
 * Opens the detail screen for a clicked search result, chosen by the type of the object held in
 * the row view's tag; position and id are not used. Stores, offers, news events and car parks are
 * passed whole as an intent extra under a key per target screen. An amenity type tag instead
 * gathers the centre's amenities of that type and opens the map screen with them. Tags of any
 * other type, null included, do nothing.
 */
package au.com.selnozo.activity;

import util.logging.Logger;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import au.com.selnozo.model.Amenity;
import au.com.selnozo.model.CarPark;
import au.com.selnozo.model.NewsEvent;
import au.com.selnozo.model.Offer;
import au.com.selnozo.model.Store;
import au.com.selnozo.util.AmenityType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Click handler for items in the centre search results list.
 */
class CentreSearchItemClickListener implements AdapterView.OnItemClickListener {

    final CentreSearchActivity activity;

    CentreSearchItemClickListener(CentreSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The adapter must tag each row view with its model object or amenity type for any of
        // these branches to fire.
        Object tag = view.getTag();
        if (tag instanceof Store) {
            Intent i = new Intent(activity.getApplicationContext(), StoreActivity.class);
            // Keys differ per screen, "STORE" here and lower-case names below, and each must match
            // what the target activity reads.
            i.putExtra("STORE", (Store) tag);
            activity.startActivity(i);

        } else if (tag instanceof Offer) {
            Intent i = new Intent(activity.getApplicationContext(), OfferActivity.class);
            i.putExtra("offer", (Offer) tag);
            activity.startActivity(i);

        } else if (tag instanceof NewsEvent) {
            Intent i = new Intent(activity.getApplicationContext(), NewsEventActivity.class);
            i.putExtra("newsevent", (NewsEvent) tag);
            activity.startActivity(i);

        } else if (tag instanceof CarPark) {
            Intent i = new Intent(activity.getApplicationContext(), CarParkActivity.class);
            i.putExtra("carpark", (CarPark) tag);
            activity.startActivity(i);

        } else if (tag instanceof AmenityType) {

            AmenityType amenityType = (AmenityType) tag;
            Logger.debug(amenityType + " clicked from global search page");

            // Keeps each amenity whose getType maps to the clicked type; when none match, the map
            // still opens with an empty list.
            List<Amenity> match = new ArrayList<Amenity>();
            for (Amenity amenity : activity.centre.getAmenities()) {
                if (amenityType.equals(AmenityType.getAmenityType(amenity.getType()))) {
                    Logger.debug("Adding " + amenity.getName() + " to search results to view on map");
                    match.add(amenity);
                }
            }

            Logger.debug("Loading map with " + match);
            Intent i = new Intent(activity.getApplicationContext(), CentreMapActivity.class);
            // The cast is needed because List is not Serializable; the ArrayList built above is.
            i.putExtra("search_results", (Serializable)match);
            activity.startActivity(i);
        }
    }
}

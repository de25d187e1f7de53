/*
 * Item-click handler for the favourites list. It reads the clicked row's tag as a Favourable and
 * starts the detail activity that matches its concrete type, passing the object as an intent
 * extra. The activity is started through the fragment, so its result and lifecycle stay tied to
 * that fragment's host.
 */
package au.com.selnozo.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import au.com.selnozo.activity.CarParkActivity;
import au.com.selnozo.activity.NewsEventActivity;
import au.com.selnozo.activity.OfferActivity;
import au.com.selnozo.activity.StoreActivity;
import au.com.selnozo.model.CarPark;
import au.com.selnozo.model.Favourable;
import au.com.selnozo.model.NewsEvent;
import au.com.selnozo.model.Offer;
import au.com.selnozo.model.Store;

//opens the matching detail screen for a clicked favourite
class FavouriteItemClickListener implements AdapterView.OnItemClickListener {




    FavouriteItemClickListener(FavouritesFragment fragment){
        this.fragment = fragment;
    }

    final FavouritesFragment fragment;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The item comes from the row view's tag, not from the adapter by position. The tag must
        // be a Favourable, or this cast throws.
        Favourable favourable = (Favourable) view.getTag();

        // The types are tested in order. A favourite that is none of the four types falls through,
        // and nothing opens.
        if (favourable instanceof Store) {
            Intent intent = new Intent(fragment.getActivity().getApplicationContext(), StoreActivity.class);
            // Each branch uses its own extra key ("STORE", "offer", "newsevent", "carpark"), and
            // the receiving activity has to read the same key.
            intent.putExtra("STORE", (Store) favourable);
            fragment.startActivity(intent);
        } else if(favourable instanceof Offer) {
            Intent intent = new Intent(fragment.getActivity().getApplicationContext(), OfferActivity.class);
            intent.putExtra("offer", (Offer) favourable);
            fragment.startActivity(intent);
        } else if(favourable instanceof NewsEvent) {
            Intent intent = new Intent(fragment.getActivity().getApplicationContext(), NewsEventActivity.class);
            intent.putExtra("newsevent", ((NewsEvent) favourable));
            fragment.startActivity(intent);
        } else if(favourable instanceof CarPark) {
            Intent intent = new Intent(fragment.getActivity().getApplicationContext(), CarParkActivity.class);
            intent.putExtra("carpark", ((CarPark) favourable));
            fragment.startActivity(intent);
        }
    }
}

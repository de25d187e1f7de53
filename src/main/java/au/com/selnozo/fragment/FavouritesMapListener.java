/*
 * Callback a host implements to receive the favourites map items.
 */
package au.com.selnozo.fragment;

import java.util.List;

public interface FavouritesMapListener {
    public void onMapRequested(final List<Object> items);
}

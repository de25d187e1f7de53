/*
 * Contract for a collection that adds, lists and removes Favourable items.
 */
package au.com.selnozo.model;

import java.util.List;

public interface Favourites {

  void addFavourite(Favourable fav);

  List< Favourable > getFavourites();

  void removeFavourite(Favourable item);
}

/*
 * Contract for items a user can mark as favourites, exposing text and type.
 */
package au.com.selnozo.model;

public interface Favourable {

  Class getFavouriteType();

  String getText();

  boolean isFavourited();

  void setFavourited(boolean isFavourited);
}

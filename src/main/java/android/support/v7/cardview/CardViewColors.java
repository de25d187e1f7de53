/*
 * Holds four named int constants in a final class, read as static values; it has no other state or
 * behaviour.
 */
package android.support.v7.cardview;

/**
 * Internal resource colors for CardView.
 */
public final class CardViewColors
{
  public static final int cardview_dark_background = 2131623960;
  public static final int cardview_light_background = 2131623961;
  public static final int cardview_shadow_end_color = 2131623962;
  public static final int cardview_shadow_start_color = 2131623963;
}

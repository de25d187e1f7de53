/*
 * Holds three named int constants as static values in a final class with no methods.
 */
package android.support.v7.cardview;

/**
 * Internal resource dimensions for CardView.
 */
public final class CardViewDimens
{
  public static final int cardview_compat_inset_shadow = 2131427405;
  public static final int cardview_default_elevation = 2131427406;
  public static final int cardview_default_radius = 2131427407;
}

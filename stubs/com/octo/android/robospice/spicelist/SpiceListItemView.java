/*
 * Stand-in for RoboSpice spicelist's SpiceListItemView (spicelist is not served): a row view of a
 * SpiceArrayAdapter, showing one item and the image views that the adapter fills.
 */
package com.octo.android.robospice.spicelist;

import android.widget.ImageView;

public interface SpiceListItemView<T> {

    /**
     * The item the row shows.
     */
    T getData();

    /**
     * Shows the item's own fields (not its images).
     */
    void update(T data);

    int getImageViewCount();

    ImageView getImageView(int imageIndex);
}

/*
 * Generic base adapter for CardTileItem types; it passes the context, the bitmap spice manager and
 * the items unchanged to SpiceArrayAdapter and adds nothing else.
 */
package au.com.selnozo.android;

import android.content.Context;

import au.com.selnozo.model.CardTileItem;

import com.octo.android.robospice.spicelist.simple.BitmapSpiceManager;
import com.octo.android.robospice.spicelist.simple.SpiceArrayAdapter;

import java.util.List;

public abstract class CardTileAdapter<T extends CardTileItem> extends SpiceArrayAdapter<T> {

	public CardTileAdapter(Context context, BitmapSpiceManager spiceManager, List<T> items) {
		super(context, spiceManager, items);
	}

}

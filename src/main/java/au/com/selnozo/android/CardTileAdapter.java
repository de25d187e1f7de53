package au.com.selnozo.android;

import android.content.Context;

import au.com.selnozo.model.CardTileItem;

import java.util.List;

/**
 * Only forwards its constructor arguments; concrete subclasses supply the rest.
 */
public abstract class CardTileAdapter<T extends CardTileItem> extends com.b.a.a.i.a.c_2<T> {

	public CardTileAdapter(Context context, com.b.a.a.i.a.a_2 cardTileCallback, List<T> items) {
		super(context, cardTileCallback, items);
	}

}

/*
 * Receives the downloaded logo for one offer tile and shows it in that tile's ImageView. The view
 * is held through a weak reference so a pending request does not keep a discarded tile alive, and
 * failures are only logged.
 */
package au.com.selnozo.fragment;

import util.logging.Logger;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import au.com.selnozo.network.BaseImageRequestListener;
import au.com.selnozo.util.ImageType;

import java.lang.ref.WeakReference;

class OfferImageListener extends BaseImageRequestListener {

	final StoreFragment fragment;

	private final WeakReference<ImageView> viewRef;

	public OfferImageListener(StoreFragment fragment, String imageUrl, ImageType imageType, Context context, ImageView view) {
		super(imageUrl, imageType, context);
		this.fragment = fragment;
		this.viewRef = new WeakReference<ImageView>(view);
	}

	@Override
	public void onRequestFailure(com.octo.android.robospice.persistence.exception.SpiceException spiceException) {
		Logger.error("Couldn't load offer image. " + spiceException);
	}

	@Override
	public void onRequestSuccess(Bitmap result) {
		// The result is dropped when the bitmap is null or when the view has already been
		// collected.
		if (viewRef != null && result != null) {
			ImageView ref = viewRef.get();
			if (ref != null) {
				ref.setImageBitmap(result);
				// Asks for a new layout pass so the tile is measured again around the new bitmap.
				ref.requestLayout();
			}
		}
	}

}

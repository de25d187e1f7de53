package au.com.selnozo.fragment;

import android.content.Context;
import android.graphics.Bitmap;

import au.com.selnozo.network.BaseImageRequestListener;
import au.com.selnozo.util.ImageType;

class ContentImageListener extends BaseImageRequestListener {

	final OfferFragment owner;

	public ContentImageListener(OfferFragment owner, String imageUrl, ImageType imageType, Context context) {
		super(imageUrl, imageType, context);
		this.owner = owner;
	}

	/**
	 * Shows the loaded bitmap in the owner's tile icon only when that view is set and owner.isAdded()
	 * holds; otherwise the result is dropped.
	 */
	@Override
	public void onRequestSuccess(Bitmap result) {
		// only attempt to update views if they are still in memory
		if (owner.tileIconView != null && owner.isAdded()) {
			owner.tileIconView.setImageBitmap(result);
		}
	}

}

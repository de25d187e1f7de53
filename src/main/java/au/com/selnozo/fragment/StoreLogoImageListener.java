package au.com.selnozo.fragment;

import android.content.Context;
import android.graphics.Bitmap;

import au.com.selnozo.network.BaseImageRequestListener;
import au.com.selnozo.util.ImageType;

class StoreLogoImageListener extends BaseImageRequestListener {

	final StoreFragment fragment;

	public StoreLogoImageListener(StoreFragment fragment, String imageUrl, ImageType imageType, Context context) {
		super(imageUrl, imageType, context);
		this.fragment = fragment;
	}

	/**
	 * Sets the logo only while logoView is set and fragment.isAdded() holds. A success arriving
	 * otherwise has no effect.
	 */
	@Override
	public void onRequestSuccess(Bitmap result) {
		// only attempt to update views if they are still in memory
		if (fragment.logoView != null && fragment.isAdded()) {
			fragment.logoView.setImageBitmap(result);
		}
	}

}

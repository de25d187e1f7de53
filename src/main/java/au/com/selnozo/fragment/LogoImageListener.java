/*
 * Puts a downloaded logo bitmap into the logoView of an OfferFragment once the image request that
 * onCreateView starts succeeds.
 */
package au.com.selnozo.fragment;

import android.content.Context;
import android.graphics.Bitmap;

import au.com.selnozo.network.BaseImageRequestListener;
import au.com.selnozo.util.ImageType;

class LogoImageListener extends BaseImageRequestListener {

    final OfferFragment offerFragment;

    public LogoImageListener(OfferFragment offerFragment, String logoUrl, ImageType imageType, Context context) {
        super(logoUrl, imageType, context);
        this.offerFragment = offerFragment;
    }

    @Override
    public void onRequestSuccess(Bitmap bitmap) {
        // logoView is assigned from findViewById before the request runs; if it is null, the
        // bitmap is skipped.
        if (offerFragment.logoView != null) {
            offerFragment.logoView.setImageBitmap(bitmap);
        }
    }
}

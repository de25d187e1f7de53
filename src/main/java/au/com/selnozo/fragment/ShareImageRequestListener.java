/*
 * Image request callback that puts the loaded bitmap into the event fragment's logo view. It does
 * so only while that view exists and the fragment is still added, so a result arriving after the
 * screen is gone is dropped.
 */
package au.com.selnozo.fragment;

import android.content.Context;
import android.graphics.Bitmap;

import au.com.selnozo.network.BaseImageRequestListener;
import au.com.selnozo.util.ImageType;

class ShareImageRequestListener extends BaseImageRequestListener {
    final EventFragment newsEventFragment;

    public ShareImageRequestListener(EventFragment newsEventFragment, String url, ImageType imageType, Context context) {
        super(url, imageType, context);
        this.newsEventFragment = newsEventFragment;
    }

    @Override
    public void onRequestSuccess(Bitmap bitmap) {
        if(newsEventFragment.logoView != null && newsEventFragment.isAdded()){
            newsEventFragment.logoView.setImageBitmap(bitmap);
        }
    }
}

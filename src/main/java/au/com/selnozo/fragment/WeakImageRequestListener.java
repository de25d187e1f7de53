/*
 * Sets a downloaded bitmap on an image view that it holds only through a weak reference, so the
 * pending request does not keep the view from being collected. The bitmap is used only while the
 * home fragment is still added and the view still exists.
 */
package au.com.selnozo.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import au.com.selnozo.network.BaseImageRequestListener;
import au.com.selnozo.util.ImageType;

import java.lang.ref.WeakReference;

class WeakImageRequestListener extends BaseImageRequestListener {
    final HomeFragment fragment;
    private final WeakReference<ImageView> imageRef;

    public WeakImageRequestListener(HomeFragment fragment, String url, ImageType imageType, Context context, ImageView imageView) {
        super(url, imageType, context);
        this.fragment = fragment;
        imageRef = new WeakReference<ImageView>(imageView);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRequestSuccess(Bitmap response) {
        if (imageRef == null) {
            return;
        }

        // A failed decode gives no bitmap, and the view keeps its current image.
        if (response == null) {
            return;
        }

        // The bitmap is applied only while fragment.isAdded() is true and the view is still referenced.
        // Otherwise it is dropped.
        if (fragment.isAdded()) {

            // Null once the view has been garbage collected.
            ImageView view = imageRef.get();
            if (view != null) {
                view.setImageBitmap(response);
                // The new bitmap may differ in size from the old image, so the view is measured
                // and laid out again.
                view.requestLayout();
            }
        }
    }
}

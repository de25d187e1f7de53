/*
 * Stand-in for RoboSpice spicelist's SpiceArrayAdapter (spicelist is not served): an ArrayAdapter
 * whose rows come from createView and whose images each load through the bitmap spice manager,
 * from the request that createRequest gives for the row's item and image.
 */
package com.octo.android.robospice.spicelist.simple;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.SpiceRequest;
import com.octo.android.robospice.request.listener.RequestListener;
import com.octo.android.robospice.request.simple.IBitmapRequest;
import com.octo.android.robospice.spicelist.SpiceListItemView;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class SpiceArrayAdapter<T> extends ArrayAdapter<T> {

    private final BitmapSpiceManager spiceManager;
    /**
     * The request each image view waits for; a recycled row's older answers are dropped.
     */
    private final Map<ImageView, IBitmapRequest> pendingRequests = new WeakHashMap<>();

    public SpiceArrayAdapter(Context context, BitmapSpiceManager spiceManager, List<T> objects) {
        super(context, 0, objects);
        this.spiceManager = spiceManager;
    }

    /**
     * A new row view; the adapter fills it with update and its images.
     */
    public abstract SpiceListItemView<T> createView(Context context, ViewGroup parent);

    /**
     * The request (a SpiceRequest of a Bitmap) for the item's image at that index, at about the
     * given size (-1 while the view has not been laid out); null for none.
     */
    public abstract IBitmapRequest createRequest(T data, int imageIndex, int requestImageWidth, int requestImageHeight);

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        SpiceListItemView<T> itemView = convertView != null ? (SpiceListItemView<T>) convertView : createView(getContext(), parent);
        T data = getItem(position);
        itemView.update(data);
        for (int imageIndex = 0; imageIndex < itemView.getImageViewCount(); imageIndex++) {
            ImageView imageView = itemView.getImageView(imageIndex);
            imageView.setImageDrawable(null);
            int width = imageView.getWidth() > 0 ? imageView.getWidth() : -1;
            int height = imageView.getHeight() > 0 ? imageView.getHeight() : -1;
            IBitmapRequest request = createRequest(data, imageIndex, width, height);
            if (request == null) {
                pendingRequests.remove(imageView);
            } else {
                pendingRequests.put(imageView, request);
                spiceManager.execute((SpiceRequest<Bitmap>) request, new ImageListener(imageView, request));
            }
        }
        return (View) itemView;
    }

    /**
     * Sets the loaded bitmap on its image view unless the view has since been given to another
     * request. A failed load leaves the image empty.
     */
    private class ImageListener implements RequestListener<Bitmap> {
        private final ImageView imageView;
        private final IBitmapRequest request;

        ImageListener(ImageView imageView, IBitmapRequest request) {
            this.imageView = imageView;
            this.request = request;
        }

        @Override
        public void onRequestSuccess(Bitmap bitmap) {
            if (pendingRequests.get(imageView) == request) {
                pendingRequests.remove(imageView);
                imageView.setImageBitmap(bitmap);
            }
        }

        @Override
        public void onRequestFailure(SpiceException e) {
            if (pendingRequests.get(imageView) == request) {
                pendingRequests.remove(imageView);
            }
        }
    }
}

package au.com.selnozo.fragment;

import android.content.Context;
import android.graphics.Bitmap;

import au.com.selnozo.network.BaseImageRequestListener;
import au.com.selnozo.util.ImageType;

/**
 * Puts the loaded logo into the fragment's icon view.
 */
class NewsImageRequestListener extends BaseImageRequestListener
{
    final NewsEventFragment fragment;

    public NewsImageRequestListener(NewsEventFragment fragment, String imagePath, ImageType imageType, Context context)
    {
        super(imagePath, imageType, context);
        this.fragment = fragment;
    }

    @Override
    public void onRequestSuccess(final Bitmap bitmap)
    {
        // The icon is assigned only when the fragment had an event to show. isAdded() must also hold
        // before the bitmap is set.
        if (fragment.newsIcon != null && fragment.isAdded())
        {
            fragment.newsIcon.setImageBitmap(bitmap);
        }
    }
}

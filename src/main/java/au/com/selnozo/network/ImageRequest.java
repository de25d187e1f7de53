package au.com.selnozo.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import au.com.selnozo.android.AppDataStore;
import au.com.selnozo.util.ImageType;

import com.octo.android.robospice.request.SpiceRequest;

import java.io.File;
import java.io.InputStream;

/**
 * An image named by the centre data: from the app's image store while it hasn't expired, else
 * downloaded into the store. Decoded down-sampled to a size when one is given.
 */
public class ImageRequest extends SpiceRequest<Bitmap> {

    private final String url;
    private final AppDataStore dataStore;
    private final int width;
    private final int height;
    private final ImageType type;

    public ImageRequest(String url, AppDataStore dataStore, Context context, ImageType type) {
        this(url, dataStore, 0, 0, context, type);
    }

    public ImageRequest(String url, AppDataStore dataStore, int width, int height, Context context, ImageType type) {
        super(Bitmap.class);
        this.url = url;
        this.dataStore = dataStore;
        this.width = width;
        this.height = height;
        this.type = type;
    }

    /**
     * The largest power of two that keeps the image at least the requested size.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int width, int height) {
        int inSampleSize = 1;
        if (width > 0 && height > 0) {
            while (options.outWidth / (inSampleSize * 2) >= width && options.outHeight / (inSampleSize * 2) >= height) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    @Override
    public Bitmap loadDataFromNetwork() throws Exception {
        File file = dataStore.getImage(url, type);
        if (file == null) {
            try (InputStream in = CentreRequest.get(url)) {
                file = dataStore.saveImage(url, type, in);
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }
}

package au.com.selnozo.android;

import android.content.Context;

import au.com.selnozo.util.ImageType;

import util.logging.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The app's image files, kept under files/imgs/ in one directory per ImageType, with an index of
 * when each image was stored. save() writes the index to disk.
 */
public class AppDataStore {

    private final File root;
    private final File indexFile;
    private final Properties index = new Properties();

    public AppDataStore(Context context) {
        root = new File(context.getFilesDir(), "imgs");
        indexFile = new File(root, "index.properties");
        if (indexFile.exists()) {
            try (InputStream in = new FileInputStream(indexFile)) {
                index.load(in);
            } catch (IOException e) {
                Logger.error("Could not read the image index. " + e);
            }
        }
    }

    /**
     * The file name an image URL is stored under.
     */
    public static String getFileName(String url) {
        return url.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    public File getImageFile(String url, ImageType type) {
        return new File(new File(root, type.getDirectory()), getFileName(url));
    }

    public synchronized void deleteImage(String url, ImageType type) {
        if (url == null) {
            return;
        }
        File file = getImageFile(url, type);
        Logger.debug("Deleting image " + file + ": " + file.delete());
        index.remove(type.getDirectory() + "/" + url);
    }

    public synchronized void save() {
        root.mkdirs();
        try (OutputStream out = new FileOutputStream(indexFile)) {
            index.store(out, null);
        } catch (IOException e) {
            Logger.error("Could not write the image index. " + e);
        }
    }
}

/*
 * Images are cached as files under the app's private files directory and found again through a
 * Properties index kept in memory and mirrored to index.properties. The constructor loads the
 * index once. getImage checks it against the image type's expiry rule, and saveImage and
 * deleteImage change it before rewriting the file through save. Every method that reads or changes
 * the index is synchronized on the instance, so concurrent image requests sharing one store don't
 * interleave their updates.
 */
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
import java.util.Calendar;
import java.util.Properties;

/**
 * The app's image files, kept under files/imgs/ in one directory per ImageType, with an index of
 * when each image was stored. Each save or delete writes the index to disk.
 */
public class AppDataStore {

    private final File root;
    private final File indexFile;
    private final Properties index = new Properties();

    public AppDataStore(Context context) {
        root = new File(context.getFilesDir(), "imgs");
        indexFile = new File(root, "index.properties");
        // On a first run there is no index file yet and the store starts empty.
        if (indexFile.exists()) {
            try (InputStream in = new FileInputStream(indexFile)) {
                index.load(in);
            } catch (IOException e) {
                // A read failure is only logged; construction continues with whatever entries were
                // loaded.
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

    private static String indexKey(String url, ImageType type) {
        // Prefixing the type's directory gives the same URL a separate entry for each image type.
        return type.getDirectory() + "/" + url;
    }

    public File getImageFile(String url, ImageType type) {
        return new File(new File(root, type.getDirectory()), getFileName(url));
    }

    /**
     * The stored file of the image, or null when there is none or it has expired.
     */
    public synchronized File getImage(String url, ImageType type) {
        String saved = index.getProperty(indexKey(url, type));
        File file = getImageFile(url, type);
        if (saved == null || !file.exists()) {
            return null;
        }
        Calendar expiry = Calendar.getInstance();
        // Calendar.add with a negative amount moves back in time; with DAY_OF_MONTH and -7, an
        // image saved eight days ago fails the check below.
        expiry.add(type.getExpirePeriod(), type.getExpireAmount());
        return Long.parseLong(saved) > expiry.getTimeInMillis() ? file : null;
    }

    public synchronized File saveImage(String url, ImageType type, InputStream in) throws IOException {
        File file = getImageFile(url, type);
        // Creates the type's directory before the first write into it.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // The caller's stream is read to its end and is not closed here.
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
        }
        // The time is recorded only after the copy finishes, so a failed write leaves the index
        // unchanged.
        index.setProperty(indexKey(url, type), Long.toString(System.currentTimeMillis()));
        save();
        return file;
    }

    public synchronized void deleteImage(String url, ImageType type) {
        if (url == null) {
            return;
        }
        File file = getImageFile(url, type);
        // The result of delete is only logged; the index entry is removed either way, so getImage
        // returns null afterwards.
        Logger.debug("Deleting image " + file + ": " + file.delete());
        index.remove(indexKey(url, type));
        save();
    }

    public synchronized void save() {
        // Ensures the directory exists before the index is first written.
        root.mkdirs();
        try (OutputStream out = new FileOutputStream(indexFile)) {
            index.store(out, null);
        } catch (IOException e) {
            Logger.error("Could not write the image index. " + e);
        }
    }
}

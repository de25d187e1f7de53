package au.com.selnozo.database;

import au.com.selnozo.model.Centre;
import au.com.selnozo.model.Preferences;
import au.com.selnozo.util.DateTimeTypeAdapter;

import android.content.Context;

import com.google.gson.GsonBuilder;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Date;

/**
 * The test centre, and a fresh database for each test: the helper is a process-wide singleton, and
 * Robolectric gives every test a new application and files directory.
 */
public final class TestData {

    public static Centre centre() {
        return new GsonBuilder().registerTypeAdapter(Date.class, new DateTimeTypeAdapter()).create().fromJson(
                new InputStreamReader(TestData.class.getResourceAsStream("/centre.json"), StandardCharsets.UTF_8), Centre.class);
    }

    /** A new database with the preferences row that the splash screen stores on first run. */
    public static void freshDatabase(Context context) throws Exception {
        Field instance = CentreDatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        new PreferencesDao(context).storePreferences(new Preferences());
    }
}

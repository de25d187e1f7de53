/*
 * Holds the HTTP and JSON helpers shared by the centre-data requests. serverUrl builds addresses
 * from a configured base, get opens a response stream and rejects non-200 answers, and gson sets
 * up date and double parsing. loadDataFromNetwork chains these to fetch a centre, adding a since
 * query when a date was given.
 */
package au.com.selnozo.network;

import android.content.Context;
import android.net.Uri;

import au.com.selnozo.model.Centre;
import au.com.selnozo.util.DateTimeTypeAdapter;
import au.com.selnozo.util.DoubleTypeAdapter;

import com.colonial.cfsgam.myerbrisbane.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.octo.android.robospice.request.SpiceRequest;

import util.logging.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

/**
 * Fetches the centre from the centre-data server: all of it, or only what changed since a date.
 */
public class CentreRequest extends SpiceRequest<Centre> {

    private final String centreId;
    private final Context context;
    /**
     * Null means a full fetch with no since query.
     */
    private final Date since;

    public CentreRequest(String centreId, Context context, Date since) {
        super(Centre.class);
        this.centreId = centreId;
        this.context = context;
        this.since = since;
    }

    /**
     * The server's address for a path, from the app's settings.
     */
    static String serverUrl(Context context, String path) {
        // The path is appended to the base string as it is, so callers pass it with a leading
        // slash.
        return context.getString(R.string.centre_data_url) + path;
    }

    static Gson gson() {
        // A single adapter instance handles both boxed and primitive doubles, so both parse the
        // same way.
        DoubleTypeAdapter doubles = new DoubleTypeAdapter();
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateTimeTypeAdapter())
                .registerTypeAdapter(Double.class, doubles)
                .registerTypeAdapter(double.class, doubles)
                .create();
    }

    /**
     * Opens a GET of the URL; an answer other than 200 is an IOException.
     */
    static InputStream get(String url) throws IOException {
        Logger.debug("GET " + url);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        int status = connection.getResponseCode();
        if (status != HttpURLConnection.HTTP_OK) {
            // The connection is closed before throwing. On success the caller owns the returned
            // stream and must close it.
            connection.disconnect();
            throw new IOException("HTTP " + status + " for " + url);
        }
        return connection.getInputStream();
    }

    @Override
    public Centre loadDataFromNetwork() throws Exception {
        String path = "/centres/" + Uri.encode(centreId);
        if (since != null) {
            // The date is written by DateTimeTypeAdapter's formatter, then encoded for the query
            // string.
            path += "?since=" + Uri.encode(DateTimeTypeAdapter.getFormatedDate(since));
        }
        try (InputStreamReader reader = new InputStreamReader(get(serverUrl(context, path)), "UTF-8")) {
            return gson().fromJson(reader, Centre.class);
        }
    }
}

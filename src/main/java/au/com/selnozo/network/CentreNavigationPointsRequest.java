/*
 * Downloads one level's points as JSON, parses them with the shared CentreRequest Gson settings,
 * then writes them to the local database through NavigationPointDao before returning them. Any
 * exception from the download, the parse or the save fails the whole request.
 */
package au.com.selnozo.network;

import android.net.Uri;

import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.database.NavigationPointDao;
import au.com.selnozo.model.PointsCollection;

import com.octo.android.robospice.request.SpiceRequest;

import java.io.InputStreamReader;

/**
 * Fetches the navigation points of one level of the centre and stores them for the map.
 */
public class CentreNavigationPointsRequest extends SpiceRequest<PointsCollection> {

    private final String centreId;
    private final String levelName;
    private final CentreApplication app;

    public CentreNavigationPointsRequest(String centreId, String levelName, CentreApplication app) {
        super(PointsCollection.class);
        this.centreId = centreId;
        this.levelName = levelName;
        this.app = app;
    }

    @Override
    public PointsCollection loadDataFromNetwork() throws Exception {
        // Both ids are URL-encoded, so a level named "Level 1" appears as "Level%201" in the path.
        String path = "/centres/" + Uri.encode(centreId) + "/levels/" + Uri.encode(levelName) + "/points";
        PointsCollection points;
        // Try-with-resources closes the reader, and with it the HTTP stream, even when parsing
        // throws.
        try (InputStreamReader reader = new InputStreamReader(CentreRequest.get(CentreRequest.serverUrl(app, path)), "UTF-8")) {
            points = CentreRequest.gson().fromJson(reader, PointsCollection.class);
        }
        // Runs only after parsing has succeeded, so a failed download leaves the stored points as
        // they were.
        new NavigationPointDao(app).saveLevelPoints(points, levelName, centreId);
        return points;
    }
}

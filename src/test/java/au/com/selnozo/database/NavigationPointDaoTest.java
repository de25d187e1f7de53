/*
 * Checks that NavigationPointDao saves and reads back one level's points, and that Djikstra finds
 * the shortest path over them. The points are a small graph given as JSON and parsed with Gson. A
 * second save of a level replaces its points. A save that throws partway keeps the points stored
 * before it.
 */
package au.com.selnozo.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import au.com.selnozo.model.Point;
import au.com.selnozo.model.PointsCollection;
import au.com.selnozo.model.map.Djikstra;
import au.com.selnozo.model.map.Vertex;
import au.com.selnozo.util.Util;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NavigationPointDaoTest {

    // 1 - 2 - 3 is the short way round, 1 - 4 - 3 the long one; 5 connects to nothing.
    private static final String POINTS = "[{id: 1, lat: -27.4700, lng: 153.0200, connections: [2, 4]},"
            + "{id: 2, lat: -27.4700, lng: 153.0210, connections: [1, 3]},"
            + "{id: 3, lat: -27.4710, lng: 153.0210, connections: [2, 4]},"
            + "{id: 4, lat: -27.4730, lng: 153.0190, connections: [1, 3]},"
            + "{id: 5, lat: -27.4690, lng: 153.0190, connections: []}]";

    private Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestData.freshDatabase(app);
    }

    /**
     * Turns a path into its vertex ids, in order.
     */
    private static List<String> ids(List<Vertex> path) {
        List<String> ids = new ArrayList<>();
        for (Vertex v : path) {
            ids.add(v.getId());
        }
        return ids;
    }

    @Test
    public void storesALevelsPointsAndFindsTheShortestPathOverThem() {
        // The points are stored under level "L1" and centre "centre01".
        new NavigationPointDao(app).saveLevelPoints(new Gson().fromJson(POINTS, PointsCollection.class), "L1", "centre01");

        List<Point> points = new NavigationPointDao(app).getPoints("L1");
        assertEquals(5, points.size());
        // Each vertex id is the level name followed by the point id, e.g. "L1" and 1 give "L11".
        List<Vertex> vertices = Util.getComputedVertices(points, "L1");
        // Paths are computed from point 1, the first vertex.
        Djikstra.computePaths(vertices.get(0));

        // Going through 2 is about 0.001 of longitude plus 0.001 of latitude. Going through 4 is
        // 0.003 of latitude plus 0.002 of longitude, so the path goes 1, 2, 3.
        assertEquals("[L11, L12, L13]", ids(Djikstra.getShortestPathTo(vertices.get(2))).toString());
        assertEquals("[L11]", ids(Djikstra.getShortestPathTo(vertices.get(0))).toString());
        // Point 5 has no connections, so there is no path to it and the result is null.
        assertNull(Djikstra.getShortestPathTo(vertices.get(4)));
        // A level that has no points stored gives null, not an empty list.
        assertNull(new NavigationPointDao(app).getPoints("L2"));
    }

    @Test
    public void savingALevelAgainReplacesItsPoints() {
        NavigationPointDao dao = new NavigationPointDao(app);
        dao.saveLevelPoints(new Gson().fromJson(POINTS, PointsCollection.class), "L1", "centre01");
        // Saving L1 again leaves only point 7, so the earlier five are gone.
        dao.saveLevelPoints(new Gson().fromJson("[{id: 7, lat: 1, lng: 2, connections: [1]}]", PointsCollection.class), "L1", "centre01");

        List<Point> points = dao.getPoints("L1");
        assertEquals(1, points.size());
        assertEquals(Long.valueOf(7), points.get(0).getId());
        assertEquals("[1]", points.get(0).getConnections().toString());

        // A set whose write fails keeps the stored one.
        PointsCollection broken = new Gson().fromJson("[{id: 8, lat: 1, lng: 2, connections: [7]}, {id: 9, lat: 1, lng: 2}]", PointsCollection.class);
        assertThrows(NullPointerException.class, () -> dao.saveLevelPoints(broken, "L1", "centre01"));
        // After the failed save, L1 still holds only point 7, and point 8, listed first, was not
        // kept either.
        assertEquals(Long.valueOf(7), dao.getPoints("L1").get(0).getId());
        assertEquals(1, dao.getPoints("L1").size());
    }
}

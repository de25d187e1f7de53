package au.com.selnozo.util;

import android.location.Location;

import au.com.selnozo.model.Point;
import au.com.selnozo.model.Store;
import au.com.selnozo.model.map.Edge;
import au.com.selnozo.model.map.Vertex;

import com.google.android.m4b.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helpers shared by the screens and the data layer.
 */
public class Util {

    /**
     * The categories that at least one store names, each once, sorted by name. Unknown category
     * names are left out.
     */
    public static List<CategoryType> getUsedCategories(List<Store> stores) {
        List<CategoryType> used = new ArrayList<>();
        for (Store store : stores) {
            if (store.getCategories() == null) {
                continue;
            }
            for (String name : store.getCategories()) {
                CategoryType type = CategoryType.getCategoryType(name);
                if (type != null && !used.contains(type)) {
                    used.add(type);
                }
            }
        }
        Collections.sort(used, new CategoryComparator());
        return used;
    }

    /**
     * A vertex for each navigation point of the level, with an edge for each of its connections,
     * weighted by the distance in metres. Connections to points not in the list are left out.
     */
    public static List<Vertex> getComputedVertices(List<Point> points, String level) {
        Map<Long, Vertex> vertices = new HashMap<>();
        List<Vertex> result = new ArrayList<>();
        for (Point point : points) {
            Vertex vertex = new Vertex(level + point.getId(), new LatLng(point.getLat(), point.getLng()), level);
            vertices.put(point.getId(), vertex);
            result.add(vertex);
        }
        for (Point point : points) {
            Vertex from = vertices.get(point.getId());
            if (point.getConnections() == null) {
                continue;
            }
            for (Long id : point.getConnections()) {
                Vertex to = vertices.get(id);
                if (to != null) {
                    float[] distance = new float[1];
                    Location.distanceBetween(point.getLat(), point.getLng(), to.getLatLng().latitude, to.getLatLng().longitude, distance);
                    from.getAdjacencies().add(new Edge(to, distance[0]));
                }
            }
        }
        return result;
    }
}

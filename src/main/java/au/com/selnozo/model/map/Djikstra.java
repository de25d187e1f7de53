package au.com.selnozo.model.map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.PriorityQueue;

/**
 * Dijkstra's shortest paths over the navigation graph. The vertices must start with an infinite
 * distance and no previous vertex.
 */
public class Djikstra {

    /**
     * Sets on every vertex reachable from the source its shortest distance and the previous vertex
     * on that path.
     */
    public static void computePaths(Vertex source) {
        source.setMinDistance(0);
        source.setPrevious(null);
        PriorityQueue<Vertex> queue = new PriorityQueue<>();
        queue.add(source);

        while (!queue.isEmpty()) {
            Vertex u = queue.poll();
            for (Edge e : u.getAdjacencies()) {
                Vertex v = e.getTarget();
                double distance = u.getMinDistance() + e.getWeight();
                if (distance < v.getMinDistance()) {
                    queue.remove(v);
                    v.setMinDistance(distance);
                    v.setPrevious(u);
                    queue.add(v);
                }
            }
        }
    }

    /**
     * The path from the last computed source to the target, source first; null when the target
     * can't be reached from it.
     */
    public static List<Vertex> getShortestPathTo(Vertex target) {
        if (target.getMinDistance() == Double.POSITIVE_INFINITY) {
            return null;
        }
        List<Vertex> path = new ArrayList<>();
        for (Vertex vertex = target; vertex != null; vertex = vertex.getPrevious()) {
            path.add(vertex);
        }
        Collections.reverse(path);
        return path;
    }
}

package au.com.selnozo.model.map;

import au.com.selnozo.util.AmenityType;

import com.google.android.m4b.maps.model.LatLng;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A point of the navigation graph on one level. Amenity vertices carry their type; plain path
 * points have none. Djikstra keeps its working state (distance from the source and the previous
 * vertex of the path) here.
 */
public class Vertex implements Comparable<Vertex>, Serializable {

    private final String id;
    private final LatLng latLng;
    private final String level;
    private final List<Edge> adjacencies = new ArrayList<>();
    private AmenityType type;
    private double minDistance = Double.POSITIVE_INFINITY;
    private Vertex previous;

    public Vertex(String id, LatLng latLng, String level) {
        this.id = id;
        this.latLng = latLng;
        this.level = level;
    }

    public String getId() {
        return id;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public String getLevel() {
        return level;
    }

    public AmenityType getType() {
        return type;
    }

    public void setType(AmenityType type) {
        this.type = type;
    }

    public List<Edge> getAdjacencies() {
        return adjacencies;
    }

    public double getMinDistance() {
        return minDistance;
    }

    public void setMinDistance(double minDistance) {
        this.minDistance = minDistance;
    }

    public Vertex getPrevious() {
        return previous;
    }

    public void setPrevious(Vertex previous) {
        this.previous = previous;
    }

    @Override
    public int compareTo(Vertex other) {
        return Double.compare(minDistance, other.minDistance);
    }

    public String toString() {
        return id + " (" + level + ", " + type + ") " + latLng;
    }
}

package au.com.selnozo.model.map;

import java.io.Serializable;

/**
 * A walkable connection to another vertex, weighted by its length in metres.
 */
public class Edge implements Serializable {

    private final Vertex target;
    private final double weight;

    public Edge(Vertex target, double weight) {
        this.target = target;
        this.weight = weight;
    }

    public Vertex getTarget() {
        return target;
    }

    public double getWeight() {
        return weight;
    }
}

package au.com.selnozo.model;

import java.util.List;

/**
 * A navigation graph point of a level, with the ids of the points it connects to.
 */
public class Point {

    private Long id;
    private double lat;
    private double lng;
    private List<Long> connections;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public List<Long> getConnections() {
        return connections;
    }

    public void setConnections(List<Long> connections) {
        this.connections = connections;
    }
}

/*
 * A node in a doubly linked chain of route steps. Each step holds its level name, instruction,
 * distance and vertex path. Neither setNext nor setPrevious updates the other node, so the code
 * that builds the chain must link both directions itself.
 */
package au.com.selnozo.model.map;

import java.util.List;

/**
 * One step of a route: the vertices to walk on one level, with its instruction and distance,
 * linked to the steps before and after it.
 */
public class NavigationStep {

    private String level;
    private double distance;
    private String instruction;
    private List<Vertex> path;
    private NavigationStep next;
    private NavigationStep previous;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * Distance can be set but has no getter here; within this class it is read back only by
     * toString.
     */
    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public List<Vertex> getPath() {
        return path;
    }

    public void setPath(List<Vertex> path) {
        this.path = path;
    }

    public NavigationStep getNext() {
        return next;
    }

    public void setNext(NavigationStep next) {
        this.next = next;
    }

    public NavigationStep getPrevious() {
        return previous;
    }

    public void setPrevious(NavigationStep previous) {
        this.previous = previous;
    }

    public String toString() {
        // A null path is shown as 0 vertices instead of throwing.
        return level + ": " + instruction + " (" + distance + " m, " + (path == null ? 0 : path.size()) + " vertices)";
    }
}

package au.com.selnozo.model;

import java.util.ArrayList;

/**
 * List of Point under its own type. It adds nothing to ArrayList.
 */
public class PointsCollection extends ArrayList<Point> {

}

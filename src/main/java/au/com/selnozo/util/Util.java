package au.com.selnozo.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.CardView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.selnozo.android.AppDataStore;
import au.com.selnozo.model.Amenity;
import au.com.selnozo.model.Centre;
import au.com.selnozo.model.ConnectedCarPark;
import au.com.selnozo.model.Contact;
import au.com.selnozo.model.Directions;
import au.com.selnozo.model.Level;
import au.com.selnozo.model.Point;
import au.com.selnozo.model.Store;
import au.com.selnozo.model.map.Edge;
import au.com.selnozo.model.map.NavigableDestination;
import au.com.selnozo.model.map.Vertex;
import au.com.selnozo.network.ImageRequest;

import com.google.android.m4b.maps.model.LatLng;

import org.apache.commons.lang3.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Helpers shared by the screens and the data layer.
 */
public class Util {

    /**
     * How long a saved car park spot stays valid.
     */
    private static final long SAVED_CAR_PARK_VALIDITY = TimeUnit.HOURS.toMillis(24);

    /**
     * Longest side, in pixels, of a bitmap after getScaledBitmap: the texture size every device
     * can draw.
     */
    private static final int MAX_BITMAP_SIZE = 2048;

    /**
     * The cost, in metres of walking, of changing level by an amenity such as a lift.
     */
    private static final double LEVEL_CHANGE_WEIGHT = 10;

    public static void setTextViewValue(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    public static void setWebViewValue(View root, int id, String html) {
        ((WebView) root.findViewById(id)).loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    public static void showItem(View root, int id) {
        root.findViewById(id).setVisibility(View.VISIBLE);
    }

    /**
     * Adds a card showing the drawable to the end of the row, calling the listener when tapped.
     */
    public static void addImageTile(Context context, LinearLayout parent, int drawable, View.OnClickListener listener) {
        CardView card = new CardView(context);
        card.setUseCompatPadding(true);
        card.setPreventCornerOverlap(false);
        ImageView image = new ImageView(context);
        image.setImageResource(drawable);
        card.addView(image);
        card.setOnClickListener(listener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 30, 0);
        parent.addView(card, params);
    }

    /**
     * Decodes the drawable down-sampled so that it is still at least the requested size.
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources resources, int drawable, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, drawable, options);
        options.inSampleSize = ImageRequest.calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(resources, drawable, options);
    }

    /**
     * The bitmap scaled down, keeping its proportions, so that no side is longer than
     * MAX_BITMAP_SIZE; a bitmap that already fits is returned as it is.
     */
    public static Bitmap getScaledBitmap(Bitmap bitmap) {
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest <= MAX_BITMAP_SIZE) {
            return bitmap;
        }
        float scale = (float) MAX_BITMAP_SIZE / longest;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }

    /**
     * A Uri that other apps can read, through the app's FileProvider, of the image that the image
     * requests stored from the URL under the given directory of the app's files (e.g.
     * "imgs/offer"); null when there is no URL.
     */
    public Uri getImgUri(Context context, String directory, String imageUrl) {
        if (imageUrl == null) {
            return null;
        }
        File image = new File(new File(context.getFilesDir(), directory), AppDataStore.getFileName(imageUrl));
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", image);
    }

    // The hide methods tell whether the centre has nothing to show in a section.

    public static boolean hideContact(Centre centre) {
        Contact contact = centre.getContact();
        return contact == null || StringUtils.isAllEmpty(contact.getPhone(), contact.getWebsite(), contact.getEmail());
    }

    public static boolean hideSocial(Centre centre) {
        Contact contact = centre.getContact();
        return contact == null || StringUtils.isAllEmpty(contact.getFacebook(), contact.getTwitter(),
                contact.getPinterest(), contact.getYoutube(), contact.getInstagram());
    }

    public static boolean hideGiftcards(Centre centre) {
        return StringUtils.isEmpty(centre.getGiftCards());
    }

    public static boolean hideVIP(Centre centre) {
        return StringUtils.isEmpty(centre.getVip());
    }

    public static boolean hideTermsAndConditions(Centre centre) {
        return StringUtils.isEmpty(centre.getTermsAndConditions());
    }

    public static boolean hideCarparks(Centre centre) {
        return centre.getCarParks() == null || centre.getCarParks().isEmpty();
    }

    public static boolean hideBus(Centre centre) {
        return getDirections(centre) == null || StringUtils.isEmpty(getDirections(centre).getBus());
    }

    public static boolean hideShuttle(Centre centre) {
        return getDirections(centre) == null || StringUtils.isEmpty(getDirections(centre).getShuttle());
    }

    public static boolean hideTrains(Centre centre) {
        return getDirections(centre) == null || StringUtils.isEmpty(getDirections(centre).getTrain());
    }

    public static boolean hideOffers(Centre centre) {
        return centre.getOffers() == null || centre.getOffers().isEmpty();
    }

    public static boolean hideNewsEvents(Centre centre) {
        return (centre.getNews() == null || centre.getNews().isEmpty())
                && (centre.getEvents() == null || centre.getEvents().isEmpty());
    }

    private static Directions getDirections(Centre centre) {
        return centre.getLocation() != null ? centre.getLocation().getDirections() : null;
    }

    /**
     * True when no spot is saved (no date) or it was saved longer ago than it stays valid.
     */
    public static boolean isSavedCarParkLocationExpired(Date saveDate) {
        return saveDate == null || saveDate.getTime() + SAVED_CAR_PARK_VALIDITY < System.currentTimeMillis();
    }

    /**
     * The name a destination is listed under: an amenity by its type, since routing to it picks
     * the closest amenity of that type, anything else by its own name.
     */
    public static String getDestinationDisplayName(NavigableDestination destination) {
        if (destination instanceof Amenity) {
            return AmenityType.getAmenityType(((Amenity) destination).getType()).getName();
        }
        return destination.getName();
    }

    /**
     * The first amenity of each type, in list order.
     */
    public static List<Amenity> getDistinct(List<Amenity> amenities) {
        List<Amenity> distinct = new ArrayList<>();
        List<AmenityType> types = new ArrayList<>();
        for (Amenity amenity : amenities) {
            AmenityType type = AmenityType.getAmenityType(amenity.getType());
            if (!types.contains(type)) {
                types.add(type);
                distinct.add(amenity);
            }
        }
        return distinct;
    }

    /**
     * The last known GPS fix, else the last network fix, else the centre's own position.
     */
    public static LatLng getCurrentLocation(LocationManager locationManager, Centre centre) {
        Location location = null;
        try {
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            // No permission, or no such provider on this device: fall back to the centre.
        }
        if (location == null) {
            return new LatLng(centre.getLocation().getLatitude(), centre.getLocation().getLongitude());
        }
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    /**
     * The amenity of one of the types closest to the start. Only amenities on the priority level
     * count when one is given and has any, else only those on the current level when it has any.
     * Null when the centre has no amenity of these types.
     */
    public static Amenity findClosestDestinationAmenity(Centre centre, List<AmenityType> types, LatLng start, Level currentLevel, String priorityLevel) {
        List<Amenity> candidates = new ArrayList<>();
        for (Amenity amenity : centre.getAmenities()) {
            if (types.contains(AmenityType.getAmenityType(amenity.getType()))) {
                candidates.add(amenity);
            }
        }
        String level = priorityLevel != null ? priorityLevel : (currentLevel != null ? currentLevel.getName() : null);
        List<Amenity> onLevel = new ArrayList<>();
        for (Amenity amenity : candidates) {
            if (amenity.getLocation().getLevels() != null && amenity.getLocation().getLevels().contains(level)) {
                onLevel.add(amenity);
            }
        }
        if (!onLevel.isEmpty()) {
            candidates = onLevel;
        }
        Amenity closest = null;
        double closestDistance = Double.MAX_VALUE;
        for (Amenity amenity : candidates) {
            double distance = start != null ? distance(start, amenity.getLatLng()) : 0;
            if (closest == null || distance < closestDistance) {
                closest = amenity;
                closestDistance = distance;
            }
        }
        return closest;
    }

    /**
     * The vertex of the list closest to the position. With walkableOnly, amenity vertices (those
     * with a type) are passed over. The third argument is not used; callers pass null. Null when
     * no vertex qualifies.
     */
    public static Vertex getClosestWalkablePoint(List<Vertex> vertices, LatLng latLng, Object unused, boolean walkableOnly) {
        Vertex closest = null;
        double closestDistance = Double.MAX_VALUE;
        for (Vertex vertex : vertices) {
            if (walkableOnly && vertex.getType() != null) {
                continue;
            }
            double distance = distance(latLng, vertex.getLatLng());
            if (distance < closestDistance) {
                closest = vertex;
                closestDistance = distance;
            }
        }
        return closest;
    }

    /**
     * Joins the amenity vertices (amenityMap: level + content id to {Vertex, Amenity}) into the
     * levels' graphs. An amenity that connects levels or car park levels gets a vertex on each of
     * them, added to levelVertices, and its vertices are joined to one another. Each amenity
     * vertex is then joined to the closest walkable point of its level, or, on a level without
     * walkable points (a car park level), to the other vertices of the level.
     */
    public static void addAmenitiesVerticesToFloors(Map<String, List<Vertex>> levelVertices, Map<String, Object[]> amenityMap) {
        for (Object[] combo : new ArrayList<>(amenityMap.values())) {
            Vertex vertex = (Vertex) combo[0];
            Amenity amenity = (Amenity) combo[1];
            List<String> levels = new ArrayList<>();
            if (amenity.getConnectedCentreLevels() != null) {
                levels.addAll(amenity.getConnectedCentreLevels());
            }
            if (amenity.getConnectedCarParks() != null) {
                for (ConnectedCarPark carPark : amenity.getConnectedCarParks()) {
                    levels.addAll(carPark.getLevels());
                }
            }
            List<Vertex> connected = new ArrayList<>();
            connected.add(vertex);
            for (String level : levels) {
                if (level.equals(vertex.getLevel())) {
                    continue;
                }
                String key = level + amenity.getContent().getId();
                if (!amenityMap.containsKey(key)) {
                    Vertex other = new Vertex(key, vertex.getLatLng(), level);
                    other.setType(vertex.getType());
                    if (!levelVertices.containsKey(level)) {
                        levelVertices.put(level, new ArrayList<Vertex>());
                    }
                    levelVertices.get(level).add(other);
                    amenityMap.put(key, new Object[]{other, amenity});
                }
                connected.add((Vertex) amenityMap.get(key)[0]);
            }
            for (Vertex from : connected) {
                for (Vertex to : connected) {
                    if (from != to) {
                        connect(from, to, LEVEL_CHANGE_WEIGHT);
                    }
                }
            }
        }
        for (Object[] combo : amenityMap.values()) {
            Vertex vertex = (Vertex) combo[0];
            List<Vertex> onLevel = levelVertices.get(vertex.getLevel());
            Vertex walkable = getClosestWalkablePoint(onLevel, vertex.getLatLng(), null, true);
            if (walkable != null) {
                connect(vertex, walkable, distance(vertex.getLatLng(), walkable.getLatLng()));
                connect(walkable, vertex, distance(vertex.getLatLng(), walkable.getLatLng()));
            } else {
                for (Vertex other : onLevel) {
                    if (other != vertex) {
                        connect(vertex, other, distance(vertex.getLatLng(), other.getLatLng()));
                    }
                }
            }
        }
    }

    /**
     * Adds an edge, replacing any earlier edge to a vertex of the same id (such as the amenity
     * vertex of an earlier route computation).
     */
    private static void connect(Vertex from, Vertex to, double weight) {
        Iterator<Edge> edges = from.getAdjacencies().iterator();
        while (edges.hasNext()) {
            if (edges.next().getTarget().getId().equals(to.getId())) {
                edges.remove();
            }
        }
        from.getAdjacencies().add(new Edge(to, weight));
    }

    /**
     * The distance in metres between two positions.
     */
    private static double distance(LatLng from, LatLng to) {
        float[] distance = new float[1];
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, distance);
        return distance[0];
    }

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
                    from.getAdjacencies().add(new Edge(to, distance(from.getLatLng(), to.getLatLng())));
                }
            }
        }
        return result;
    }
}

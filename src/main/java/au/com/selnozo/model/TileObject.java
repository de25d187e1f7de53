package au.com.selnozo.model;

import android.graphics.Bitmap;

/**
 * A tile of an icon grid: its id (a menu item id), caption and icon.
 */
public class TileObject {

    private int id;
    private String text;
    private Bitmap icon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }
}

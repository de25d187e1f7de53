/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * the map view: a plain view in the background colour it is made with that draws no map and
 * keeps its renderer, layers, drawing mode and style, click handlers, marker layers and marker
 * images, pan offset and gesture flags.
 */
package com.google.android.m4b.maps.bh;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.google.android.m4b.maps.bg.m;
import com.google.android.m4b.maps.bn.af;
import com.google.android.m4b.maps.bs.d;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ce extends View {

    private final TextView attribution;
    private final d config;
    private final m manager;
    private final List<bv> layers = new ArrayList<>();
    private final Map<bw, bt> layersByKind = new EnumMap<>(bw.class);
    private final Map<af, bd> markerImages = new HashMap<>();
    private aj renderer;
    private bh mode = bh.NORMAL;
    private com.google.android.m4b.maps.bp.c_2 style;
    private cf myLocationClickHandler;
    private cg clickHandler;
    private boolean gesturesEnabled;
    private boolean drawing;
    private float panX;
    private float panY;

    public ce(Context context, Resources resources, TextView attribution, int backgroundColor, d config, m manager) {
        super(context);
        this.attribution = attribution;
        this.config = config;
        this.manager = manager;
        setBackgroundColor(backgroundColor);
    }

    /** Tears the view down: drops its layers. */
    public void a() {
        layers.clear();
        layersByKind.clear();
    }

    /** Pans by the given pixels. */
    public void a(float x, float y) {
        panX += x;
        panY += y;
        postInvalidate();
    }

    /** Asks for a new frame. */
    public void a(boolean full, boolean animating) {
        postInvalidate();
    }

    public void l() {
        postInvalidate();
    }

    public void a(aj renderer) {
        this.renderer = renderer;
    }

    public aj y() {
        return renderer;
    }

    public void i(boolean gesturesEnabled) {
        this.gesturesEnabled = gesturesEnabled;
    }

    public boolean u() {
        return gesturesEnabled;
    }

    public void j(boolean drawing) {
        this.drawing = drawing;
    }

    public void a(bv layer) {
        layers.add(layer);
    }

    public void b(bv layer) {
        layers.remove(layer);
    }

    /** The first tile layer, the base map. */
    public ac z() {
        for (bv layer : layers) {
            if (layer instanceof ac) {
                return (ac) layer;
            }
        }
        return null;
    }

    public bt a(bw kind) {
        bt layer = layersByKind.get(kind);
        if (layer == null) {
            layer = new bt();
            layersByKind.put(kind, layer);
        }
        return layer;
    }

    public void a(af marker, bd image) {
        markerImages.put(marker, image);
        postInvalidate();
    }

    public void a(bh mode) {
        this.mode = mode;
    }

    public void a(com.google.android.m4b.maps.bp.c_2 style) {
        this.style = style;
    }

    public void a(cf handler) {
        myLocationClickHandler = handler;
    }

    public void a(cg handler) {
        clickHandler = handler;
    }
}

/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * the accessibility helper of a map view. It offers no virtual views (the renderer draws no
 * markers to announce); a(event) passes hover events on, c() refreshes the view's node.
 */
package com.google.android.m4b.maps.br;

import android.os.Bundle;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v4.widget.ExploreByTouchHelper;
import android.view.MotionEvent;

import com.google.android.m4b.maps.an.as;
import com.google.android.m4b.maps.an.e;

import java.util.List;

public final class gs extends ExploreByTouchHelper {

    public gs(as mapView, e markers) {
        super(mapView);
    }

    public boolean a(MotionEvent event) {
        return dispatchHoverEvent(event);
    }

    public void c() {
        invalidateRoot();
    }

    @Override
    protected int getVirtualViewAt(float x, float y) {
        return INVALID_ID;
    }

    @Override
    protected void getVisibleVirtualViews(List<Integer> virtualViewIds) {
    }

    @Override
    protected void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat node) {
    }

    @Override
    protected boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments) {
        return false;
    }
}

/*
 * Stand-in for the Maps for Business SDK's SupportMapFragment (a renderer, not rebuilt): shows a
 * plain view in place of the map and hands its GoogleMap to each OnMapReadyCallback once the view
 * is there; once the view is laid out the map counts as loaded. It keeps the callbacks that wait
 * for the map.
 */
package com.google.android.m4b.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private static final int MAP_COLOUR = 0xFFE8E4D8;

    private final List<OnMapReadyCallback> waitingCallbacks = new ArrayList<>();
    private GoogleMap map;

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        waitingCallbacks.add(callback);
        if (getView() != null) {
            handOnMap(getView());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        view.setBackgroundColor(MAP_COLOUR);
        map = new GoogleMap(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        handOnMap(view);
    }

    // View.post runs after the view's first layout, so the map is ready and loaded with a size.
    private void handOnMap(final View view) {
        view.post(new Runnable() {
            @Override
            public void run() {
                if (getView() != view) {
                    return;
                }
                while (!waitingCallbacks.isEmpty()) {
                    waitingCallbacks.remove(0).onMapReady(map);
                }
                map.onLoaded();
            }
        });
    }
}

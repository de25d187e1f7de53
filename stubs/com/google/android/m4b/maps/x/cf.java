/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * the map click listener; a(point) is handed each tapped point.
 */
package com.google.android.m4b.maps.x;

import android.os.RemoteException;

import com.google.android.m4b.maps.model.LatLng;

public interface cf {

    void a(LatLng point) throws RemoteException;
}

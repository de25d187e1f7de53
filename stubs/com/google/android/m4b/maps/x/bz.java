/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * the map long-click listener; a(point) is handed each long-pressed point.
 */
package com.google.android.m4b.maps.x;

import android.os.RemoteException;

import com.google.android.m4b.maps.model.LatLng;

public interface bz {

    void a(LatLng point) throws RemoteException;
}

/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * a marker as the public API layer hands it in: its id a(), its event handler G() and
 * (added for the stand-in) its position and visibility.
 */
package com.google.android.m4b.maps.br;

import android.graphics.Bitmap;
import android.os.RemoteException;

import com.google.android.m4b.maps.az.h;

public interface bg {

    String a();

    Events G();

    h getPosition();

    boolean isVisible();

    /** What is done on a marker: tapped g (true when consumed), info window h, drag start d, drag e, drag end f. */
    interface Events {

        boolean g(bg marker);

        void h(bg marker);

        void d(bg marker);

        void e(bg marker);

        void f(bg marker);

        /** Draws custom marker icons, or null when the marker has none. */
        IconMaker b();
    }

    interface IconMaker {

        Bitmap a(bg marker, int width, int height) throws RemoteException;
    }
}

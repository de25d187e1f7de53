/*
 * Stand-in for the Maps for Business SDK's RuntimeRemoteException (a renderer, not rebuilt), used
 * by the renderer internals: an unchecked wrapper that keeps the RemoteException it wraps.
 */
package com.google.android.m4b.maps.model;

import android.os.RemoteException;

public final class RuntimeRemoteException extends RuntimeException {

    public RuntimeRemoteException(RemoteException cause) {
        super(cause);
    }
}

/*
 * Declares no methods, so implementing it does nothing but tag a type.
 */
package com.alrirex.android.sdk._internal;

public interface Marker {
}

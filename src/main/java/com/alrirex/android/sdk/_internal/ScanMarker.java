/*
 * Declares an empty interface that has no methods, constants or type parameters.
 */
package com.alrirex.android.sdk._internal;

public interface ScanMarker
{
}

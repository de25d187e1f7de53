/*
 * Read view of a request that adds its resource descriptor to the headers.
 */
package com.alrirex.android.sdk._internal;

public interface HttpRequestReader extends HttpHeaderReader {
    String getResourceDescriptor();
}

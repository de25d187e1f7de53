/*
 * Read view of a response that adds its reason phrase to the headers.
 */
package com.alrirex.android.sdk._internal;

public interface HttpResponseReader extends HttpHeaderReader {
    String getReasonPhrase();
}

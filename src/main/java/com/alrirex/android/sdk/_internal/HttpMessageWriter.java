/*
 * Adds setters for headers and body to the read-only header view.
 */
package com.alrirex.android.sdk._internal;

public interface HttpMessageWriter extends HttpHeaderReader {

    void putHeader(String key, String value);

    void setContent(byte[] content);
}

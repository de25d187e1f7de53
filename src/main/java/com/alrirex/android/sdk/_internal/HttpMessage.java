/*
 * Stores the headers and body of an HTTP message, with header names matched regardless of case.
 */
package com.alrirex.android.sdk._internal;

import java.util.Collections;
import java.util.Iterator;
import java.util.TreeMap;

public class HttpMessage implements HttpMessageWriter {

    /**
     * The case-insensitive order makes "Host" and "host" one key, so a later put replaces the
     * earlier value.
     */
    private TreeMap<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
    private byte[] content;

    @Override
    public final void putHeader(String key, String value) {
        headers.put(key, value);
    }

    @Override
    public final void setContent(byte[] content) {
        this.content = content;
    }

    @Override
    public final String getHeader(String s) {
        String value = headers.get(s);
        // A missing header reads as "", so callers must use hasHeader to tell an absent header
        // from an empty one.
        if (value == null) {
            value = "";
        }

        return value;
    }

    @Override
    public final Iterator<String> getHeaderNames() {
        // The iterator cannot remove entries and follows the map's case-insensitive order.
        return Collections.unmodifiableSet(headers.keySet()).iterator();
    }

    @Override
    public final boolean hasHeader(String s) {
        return this.headers.containsKey(s);
    }

    @Override
    public final byte[] getContent() {
        // Null until setContent is called, and the stored array itself is returned.
        return content;
    }
}

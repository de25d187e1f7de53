/*
 * Read access to an HTTP message's headers by name and to its raw body bytes.
 */
package com.alrirex.android.sdk._internal;

import java.util.Iterator;

public interface HttpHeaderReader {

    String getHeader(String key);

    Iterator<String> getHeaderNames();

    boolean hasHeader(String key);

    byte[] getContent();
}

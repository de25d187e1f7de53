/*
 * Combines request reading with setters for headers, body and resource descriptor.
 */
package com.alrirex.android.sdk._internal;

public interface HttpRequestWriter extends HttpRequestReader, HttpMessageWriter {

    void setResourceDescriptor(String resourceDescriptor);

}

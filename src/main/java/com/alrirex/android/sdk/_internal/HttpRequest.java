/*
 * HTTP request message that adds a resource descriptor to the headers and body kept by
 * HttpMessage.
 */
package com.alrirex.android.sdk._internal;

public final class HttpRequest extends HttpMessage implements HttpRequestWriter {
    /**
     * Starts as "*" and the setter rejects null, so the getter never returns null.
     */
    private String resourceDescriptor = "*";

    @Override
    public final String getResourceDescriptor() {
        return resourceDescriptor;
    }

    @Override
    public final void setResourceDescriptor(String resourceDescriptor) {
        if (resourceDescriptor == null) {
            throw new IllegalArgumentException("http resource descriptor must not be null");
        }
        this.resourceDescriptor = resourceDescriptor;
    }
}

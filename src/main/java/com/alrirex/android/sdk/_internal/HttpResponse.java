/*
 * HTTP response message that adds a status code and reason phrase to the headers and body kept by
 * HttpMessage.
 */
package com.alrirex.android.sdk._internal;

public final class HttpResponse extends HttpMessage implements HttpResponseWriter {
    private short statusCode;
    /**
     * Null until setReasonPhrase is called, and no check here rejects null.
     */
    private String reasonPhrase;

    @Override
    public final String getReasonPhrase() {
        return reasonPhrase;
    }

    @Override
    public final void setReasonPhrase(String reasonPhrase) {
        this.reasonPhrase = reasonPhrase;
    }

    @Override
    public final void setStatusCode(short statusCode) {
        this.statusCode = statusCode;
    }
}

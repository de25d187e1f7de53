/*
 * Response view that can also set the reason phrase and the status code.
 */
package com.alrirex.android.sdk._internal;

public interface HttpResponseWriter extends HttpMessageWriter, HttpResponseReader {

    void setReasonPhrase(String reasonPhrase);

    void setStatusCode(short statusCode);
}

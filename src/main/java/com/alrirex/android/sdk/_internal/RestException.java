/*
 * Unchecked exception that carries an ErrorKind, the request URL, an optional cause and an
 * optional raw response. Only the three static factories can build one, and each of them fixes
 * which of cause and response is set.
 */
package com.alrirex.android.sdk._internal;

import java.io.IOException;

/**
 * A caught error while preparing or executing a REST call.
 */
public final class RestException extends RuntimeException {

    /**
     * Public and not final, like response, so callers can read it or replace it after
     * construction.
     */
    public ErrorKind kind;

    private String url;

    public RawResponse response;

    /**
     * Passing cause to super makes getCause return it, which is null for HTTP errors.
     */
    private RestException(ErrorKind kind, String url, Throwable cause, RawResponse response) {
        super(cause);
        this.url = url;
        this.kind = kind;
        this.response = response;
    }

    // network errors
    public static RestException forNetwork(String url, IOException cause) {
        // A network failure produced no response, so response stays null.
        return new RestException(ErrorKind.NETWORK, url, cause, null);
    }

    // conversion errors
    public static RestException forConversion(String url, RawResponse response, Throwable cause) {
        // Keeps both the response whose body failed to convert and the error that was raised.
        return new RestException(ErrorKind.CONVERSION, url, cause, response);
    }

    // http errors
    public static RestException forHttp(String url, RawResponse response) {
        // No cause is set, because the unsuccessful response itself describes the error.
        return new RestException(ErrorKind.HTTP, url, null, response);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RestError{");
        sb.append("mKind=").append(kind);
        sb.append(", mUrl='").append(url).append('\'');
        sb.append(", mHttpResponse=").append(response);
        // The cause is printed only when it is present, so HTTP errors end right after the
        // response.
        if (getCause() != null) {
            sb.append(", cause=").append(getCause());
        }
        sb.append('}');
        return sb.toString();
    }

}

package com.alrirex.android.sdk._internal;

import org.json.JSONObject;

/**
 * A client that creates calls for REST requests.
 */
public interface RestClient {

    /**
     * Post the given bytes to the URL.
     *
     * @return The call object
     */
    Call<Void> postBytes(String url, byte[] body);

    /**
     * Create a new call to the given path.
     *
     * @param converter converter for the body of the response
     * @return The call object
     */
    <R> Call<R> newCall(ResponseConverter<R> converter, String path);

    /**
     * Create a new call with a JSON payload.
     *
     * @param converter converter for the body of the response
     * @param payload JSON payload to be sent with the call
     * @return The call object
     */
    <R> Call<R> newJsonCall(ResponseConverter<R> converter, JSONObject payload);

    /**
     * Cancels calls registered with the given tag.
     */
    void cancel(String tag);

    /**
     * Headers to be passed for all calls from this client
     */
    void setHeader(String key, String value);

}

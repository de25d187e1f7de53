/*
 * GETs a URL and turns the reply into a RestResponse. execute opens the connection,
 * HttpResponseBody reads the status, content type and whole body, and the connection is
 * disconnected. A status that the failure check rejects then gives an HTTP failure, and any other
 * status gives the converter's result. enqueue runs execute on a new thread, and cancel reaches
 * the same connection through a volatile field.
 */
package com.alrirex.android.sdk._internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A call over HTTP: a GET of the URL, whose response the converter turns into the result. A
 * response outside 2xx fails as an HTTP error; enqueue runs the call on a thread of its own.
 */
public final class HttpCall<R> implements Call<R> {
    private final String url;
    private final ResponseConverter<R> converter;
    private volatile boolean canceled;
    /**
     * Volatile so that cancel, called from another thread, sees the connection that execute
     * opened.
     */
    private volatile HttpURLConnection connection;

    public HttpCall(String url, ResponseConverter<R> converter) {
        this.url = url;
        this.converter = converter;
    }

    @Override
    public RestResponse<R> execute() {
        RawResponse response;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // The body is read to the end in this constructor, so the disconnect in the finally
            // block below never cuts off data that the converter needs later.
            response = new HttpResponseBody(connection);
        } catch (IOException e) {
            // A failure to open or read, including one caused by cancel disconnecting mid-read,
            // becomes a network failure.
            return RestResponse.ofFailure(RestException.forNetwork(url, e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (ResponseConverter.isFailure(response)) {
            return RestResponse.ofFailure(RestException.forHttp(url, response));
        }
        try {
            return RestResponse.ofSuccess(response, converter.convert(response));
        } catch (IOException | RuntimeException e) {
            return RestResponse.ofFailure(RestException.forConversion(url, response, e));
        }
    }

    @Override
    public void enqueue(final Callback<R> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                RestResponse<R> response = execute();
                if (response.success) {
                    // Both callbacks run on the worker thread, not on the thread that called
                    // enqueue.
                    callback.onSuccess(response);
                } else {
                    callback.onFailure(response.error);
                }
            }
        }).start();
    }

    /** A call under way fails as a network error. */
    @Override
    public void cancel() {
        canceled = true;
        HttpURLConnection current = connection;
        if (current != null) {
            current.disconnect();
        }
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    /** The status and the whole body of an HTTP response, read before the connection closes. */
    private static final class HttpResponseBody extends RawResponse {
        private final int statusCode;
        private final String statusMessage;
        private final String contentType;
        private final String body;

        HttpResponseBody(HttpURLConnection connection) throws IOException {
            statusCode = connection.getResponseCode();
            statusMessage = connection.getResponseMessage();
            contentType = connection.getContentType();
            // Statuses below 400 read the input stream and the rest read the error stream, which
            // can be null; in that case the body stays an empty string.
            InputStream in = statusCode < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                try {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        bytes.write(buffer, 0, n);
                    }
                } finally {
                    IoUtils.closeQuietly(in);
                }
            }
            // Decoded as UTF-8 whatever charset the content type names.
            body = bytes.toString("UTF-8");
        }

        @Override
        public boolean isSuccessful() {
            return statusCode >= 200 && statusCode < 300;
        }

        @Override
        public int getStatusCode() {
            return statusCode;
        }

        @Override
        public String getStatusMessage() {
            return statusMessage;
        }

        @Override
        public String getContentType() {
            return contentType;
        }

        @Override
        public String getBody() {
            return body;
        }
    }
}

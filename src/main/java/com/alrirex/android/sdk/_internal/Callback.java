package com.alrirex.android.sdk._internal;

/**
 * Hears how an enqueued {@link Call} ended.
 */
public interface Callback<R> {
    void onSuccess(RestResponse<R> response);

    void onFailure(RestException error);
}

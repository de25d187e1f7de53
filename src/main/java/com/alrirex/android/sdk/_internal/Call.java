package com.alrirex.android.sdk._internal;

/**
 * A remote method call that can be executed synchronously or asynchronously.
 */
public interface Call<R> {

    /**
     * Synchronously executes the call.
     *
     * @return The response to the call
     */
    RestResponse<R> execute();

    /**
     * Enqueues the call to be performed asynchronously.
     *
     * @param callback The callback to be invoked when the call is complete
     */
    void enqueue(Callback<R> callback);

    /**
     * Cancels this call.
     */
    void cancel();

    /**
     * @return True if this call has been canceled
     */
    boolean isCanceled();

}

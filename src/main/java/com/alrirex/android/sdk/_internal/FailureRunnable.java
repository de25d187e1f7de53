/*
 * Delivers a failed REST call to the forwarder's callback, turning the exception into an IAResult
 * error through ResultTask.toErrorResult.
 */
package com.alrirex.android.sdk._internal;

import com.alrirex.android.sdk.resources.IAResult;

final class FailureRunnable implements Runnable {
    final ResultForwarder outer;
    final RestException exception;

    FailureRunnable(ResultForwarder outer, RestException exception) {
        this.outer = outer;
        this.exception = exception;
    }

    @Override public final void run() {
        outer.callback.onResult(IAResult.failure(ResultTask.toErrorResult(exception)));
    }
}

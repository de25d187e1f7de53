/*
 * Delivers a successful REST response's result to the forwarder's callback as an IAResult success.
 */
package com.alrirex.android.sdk._internal;

import com.alrirex.android.sdk.resources.IAResult;

final class SuccessRunnable implements Runnable {
    final ResultForwarder outer;
    final RestResponse response;

    SuccessRunnable(ResultForwarder outer, RestResponse response) {
        this.outer = outer;
        this.response = response;
    }

    @Override public final void run() {
        outer.callback.onResult(IAResult.success(response.result));
    }
}

/*
 * Bridges REST call results to an IAResultCallback. Each result is posted as a runnable to a
 * Handler on the given looper, or on the main looper when none is given, so the callback runs on
 * that looper's thread.
 */
package com.alrirex.android.sdk._internal;

import android.os.Handler;
import android.os.Looper;

import com.alrirex.android.sdk.resources.IAResultCallback;

final class ResultForwarder implements Callback {
    final ResultTask outer;
    final Looper looper;
    final IAResultCallback callback;

    ResultForwarder(ResultTask outer, Looper looper, IAResultCallback callback) {
        this.outer = outer;
        this.looper = looper;
        this.callback = callback;
    }

    @Override public final void onFailure(RestException ex) {
        new Handler((looper != null) ? looper : Looper.getMainLooper())
                .post(new FailureRunnable(this, ex));
    }

    @Override public final void onSuccess(RestResponse response) {
        new Handler((looper != null) ? looper : Looper.getMainLooper())
                .post(new SuccessRunnable(this, response));
    }
}

/*
 * Wraps a REST Call as an IATask. get runs the call synchronously on the caller's thread and
 * converts the response to an IAResult. setCallback instead enqueues the call and routes the
 * outcome through ResultForwarder to the chosen looper. Cancelling and the cancelled state pass
 * straight through to the call.
 */
package com.alrirex.android.sdk._internal;

import android.os.Looper;

import com.alrirex.android.sdk.resources.IAResult;
import com.alrirex.android.sdk.resources.IAResultCallback;
import com.alrirex.android.sdk.resources.IATask;

public final class ResultTask<R> implements IATask<R> {
    private Call<R> task;

    public ResultTask(Call<R> task) {
        this.task = task;
    }

    /**
     * NETWORK and HTTP kinds map to their own errors; any other kind becomes a conversion error.
     */
    static IAResult.Error toErrorResult(RestException ex) {
        if (ex.kind == ErrorKind.NETWORK) {
            return IAResult.Error.networkError(ex.getCause());
        } else if (ex.kind == ErrorKind.HTTP) {
            return IAResult.Error.httpError(ex.response.getStatusCode(), ex.response.getStatusMessage());
        }
        return IAResult.Error.conversionError(ex.getCause());
    }

    @Override
    public final void cancel() {
        task.cancel();
    }

    @Override
    public final IAResult<R> get() {
        RestResponse<R> response = task.execute();
        if (response.success) {
            return IAResult.success(response.result);
        } else {
            return IAResult.failure(toErrorResult(response.error));
        }
    }

    @Override
    public final boolean isCancelled() {
        return task.isCanceled();
    }

    @Override
    public final void setCallback(IAResultCallback callback, Looper looper) {
        task.enqueue(new ResultForwarder(this, looper, callback));
    }
}
